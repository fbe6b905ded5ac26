/*
 * Unchecked exception thrown when a query uses something the big-data conversion does not support,
 * so callers need not declare it.
 */
package com.ixvera.bdc.dataWarp;

public class BigDataException extends RuntimeException {
	private static final long serialVersionUID = 9041789440309027845L;

	public BigDataException() {
	}

	public BigDataException(String message) {
		super(message);
	}

	public BigDataException(Throwable cause) {
		super(cause);
	}

	public BigDataException(String message, Throwable cause) {
		super(message, cause);
	}
}
