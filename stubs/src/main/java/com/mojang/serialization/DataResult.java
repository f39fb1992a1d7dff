// Stand-in for DataFixerUpper's DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public final class DataResult<R> {
	private final R value;
	private final String error;

	private DataResult(R value, String error) {
		this.value = value;
		this.error = error;
	}

	public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
	public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }
	/**
	 * Only the message tells an error from a success here, so error(null) reports success; in the
	 * library, an error never does.
	 */
	public boolean isSuccess() { return this.error == null; }

	public R getOrThrow() {
		if (this.error != null) {
			throw new IllegalStateException(this.error);
		}
		return this.value;
	}

	public Optional<R> result() { return this.isSuccess() ? Optional.of(this.value) : Optional.empty(); }

	public DataResult<R> ifSuccess(Consumer<? super R> action) {
		this.result().ifPresent(action);
		return this;
	}
}
