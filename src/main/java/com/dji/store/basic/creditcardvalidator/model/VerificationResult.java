package com.dji.store.basic.creditcardvalidator.model;

/**
 * Results of a credit card number verification
 * 
 */
public class VerificationResult {

	/**
	 * CardType of the given credit card
	 */
	private CardType card;

	private boolean isPotentiallyValid;

    private boolean isValid;

	/**
	 * Constructs a new instance of this VerificationResult object
	 * 
	 * @param card
	 *            CardType of the given credit card
	 * @param isPotentiallyValid
	 *            True if the given credit card can potentially be valid, false
	 *            otherwise
	 * @param isValid
     *            True if the given credit card can be valid, false otherwise
	 */
	public VerificationResult(CardType card, boolean isPotentiallyValid, boolean isValid)
	{
		this.card = card;
		this.isPotentiallyValid = isPotentiallyValid;
		this.isValid = isValid;
	}

	public CardType getCard() {
		return card;
	}

	public boolean isPotentiallyValid() {
		return isPotentiallyValid;
	}

	public boolean isValid() {
		return isValid;
	}

	public void setCard(CardType card) {
		this.card = card;
	}

	public void setPotentiallyValid(boolean isPotentiallyValid) {
		this.isPotentiallyValid = isPotentiallyValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public String toString() {
		// With no card, the output is just the two booleans. Otherwise the card's type id comes
		// first, e.g. "<type>truefalse". A null type prints as "null".
		return (card == null ? String.valueOf(isPotentiallyValid) : card.getType() + isPotentiallyValid) + isValid;
	}

}
