/*
 * Checked exception whose getMessage returns the stored field, "" when built without a message.
 * toString prints that message, a newline, and then the standard Throwable text.
 */
package com.elterio.exception;

public final class ObuException extends Exception {
	
	private String message;
	{
		message = "";
	}
    
	public ObuException() {
		super();
	}    	

	public ObuException(String message) {
		super(message);
		this.message = message;
	}    	

	@Override
	public final Throwable getCause() {
		return super.getCause();
	}

	@Override
	public final String getMessage() {
		return message;
	}

	@Override
	public final String toString() {
		return new StringBuilder()
			.append (message)
			.append ("\n")
			.append (super.toString())
			.toString();
	}
}
