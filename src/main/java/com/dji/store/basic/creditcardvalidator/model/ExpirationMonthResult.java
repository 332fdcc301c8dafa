package com.dji.store.basic.creditcardvalidator.model;

/**
 * ExpirationMonthResult entity
 * 
 */
public class ExpirationMonthResult {

	/**
	 * The field order differs from the constructor order. Arguments go in as isValid,
	 * isPotentiallyValid, isValidForThisYear.
	 */
	private boolean isValidForThisYear;
	private boolean isPotentiallyValid;
    private boolean isValid;

	/**
	 * Constructs a new instance of this ExpirationMonthResult object
	 * 
	 * @param isValid
	 *            True if the monthnumber is valid, false otherwise
	 * @param isPotentiallyValid
	 *            True if the monthnumber is potentially valid, false otherwise
     * @param isValidForThisYear
	 */
	public ExpirationMonthResult(boolean isValid, boolean isPotentiallyValid, boolean isValidForThisYear)
	{
        this.isValid = isValid;
		this.isPotentiallyValid = isPotentiallyValid;
		this.isValidForThisYear = isValidForThisYear;
	}

	public boolean isPotentiallyValid() {
		return isPotentiallyValid;
	}

	public boolean isValid() {
		return isValid;
	}

	public boolean isValidForThisYear() {
		return isValidForThisYear;
	}

	public void setPotentiallyValid(boolean isPotentiallyValid) {
		this.isPotentiallyValid = isPotentiallyValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public void setValidForThisYear(boolean isValidForThisYear) {
		this.isValidForThisYear = isValidForThisYear;
	}

	@Override
	public String toString() {
		// The flags are joined unseparated in constructor order: valid, potential, this-year, e.g.
		// "truetruefalse".
		return String.valueOf(isValid) + isPotentiallyValid + isValidForThisYear;
	}
}
