package com.dji.store.basic.creditcardvalidator.model;

/**
 * CVVResult entity
 * 
 */
public class CVVResult {

	/**
	 * The setters change the flags independently, and nothing keeps them consistent.
	 */
	private boolean isValid;
	private boolean isPotentiallyValid;

	/**
	 * Constructs a new instance of this CVVResult object
	 * 
	 * @param isValid
	 *            True if the CVV is valid, false otherwise
	 * @param isPotentiallyValid
	 *            True if the CVV is potentially valid, false otherwise
	 */
	public CVVResult(boolean isValid, boolean isPotentiallyValid)
	{
		this.isValid = isValid;
		this.isPotentiallyValid = isPotentiallyValid;
	}

	public boolean isPotentiallyValid() {
		return isPotentiallyValid;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setPotentiallyValid(boolean isPotentiallyValid) {
		this.isPotentiallyValid = isPotentiallyValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public String toString() {
		// The flags are joined with no separator: valid true and potential false gives
		// "truefalse".
		return String.valueOf(isValid) + isPotentiallyValid;
	}

}
