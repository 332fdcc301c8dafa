package com.dji.store.basic.creditcardvalidator.model;

/**
 * ExpirationYearResult entity
 * 
 */
public class ExpirationYearResult {

	/**
	 * The field order differs from the constructor order. Arguments go in as isValid,
	 * isPotentiallyValid, isCurrentYear.
	 */
	private boolean isCurrentYear;
	private boolean isPotentiallyValid;
    private boolean isValid;

	/**
	 * Constructs a new instance of this ExpirationYearResult object
	 * 
	 * @param isValid
	 *            True if the yearnumber is valid, false otherwise
	 * @param isPotentiallyValid
	 *            True if the yearnumber is potentially valid, false otherwise
     * @param isCurrentYear
	 */
	public ExpirationYearResult(boolean isValid, boolean isPotentiallyValid, boolean isCurrentYear)
	{
        this.isValid = isValid;
		this.isPotentiallyValid = isPotentiallyValid;
		this.isCurrentYear = isCurrentYear;
	}

	public boolean isCurrentYear() {
		return isCurrentYear;
	}

	public boolean isPotentiallyValid() {
		return isPotentiallyValid;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setCurrentYear(boolean isCurrentYear) {
		this.isCurrentYear = isCurrentYear;
	}

	public void setPotentiallyValid(boolean isPotentiallyValid) {
		this.isPotentiallyValid = isPotentiallyValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public String toString() {
		// The flags are joined unseparated in constructor order: valid, potential, current year,
		// e.g. "falsetruefalse".
		return String.valueOf(isValid) + isPotentiallyValid + isCurrentYear;
	}

}
