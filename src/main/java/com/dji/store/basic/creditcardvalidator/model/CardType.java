package com.dji.store.basic.creditcardvalidator.model;

/**
 * Type Object of a credit card including validation parameters
 * 
 */
public class CardType implements Cloneable{

	/**
	 * Datastructure of a code
	 * 
	 */
	public static class CodeType {

		/**
		 * The name of the code (ex: CVC, CVV, CSC etc)
		 */
		private String name;
		/**
		 * The size number of numbers that the code should have
		 */
		private int size;

		/**
		 * Constructs a new instance of this CodeType object
		 * 
		 * @param name
		 *            The name of the code (ex: CVC, CVV, CSC etc)
		 * @param size
		 *            The size number of numbers that the code should have
		 */
		public CodeType(String name, int size) {
			// Name and size are stored as given, and size is not range-checked.
			this.name = name;
			this.size = size;
		}
		public String getName() {
			return name;
		}

		public int getSize() {
			return size;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSize(int size) {
			this.size = size;
		}

	}

	/**
	 * The pretty print version of the card-type
	 */
	private String niceType;

	/**
	 * The type-id of the CardType
	 */
	private String type;

	/**
	 * Possible patterns of the CardType
	 */
	private int[][] patterns;

	/**
	 * Gaps where inside the credit-card-number the dashes should be (most of
	 * the times equal everywhere)
	 */
	private int[] gaps;

	/**
	 * Possible allowed lengths of a credit-card-number
	 */
	private int[] lengths;

	/**
	 * Code of the card-type
	 */
	private CodeType code;

	/**
	 * Match strength of card pattern
	 */
	private int matchStrength;

	/**
	 * Constructs a new instance of this CardType object
	 * 
	 * @param niceType
	 *            The pretty print version of the card-type
	 * @param type
	 *            The type-id of the CardType
	 * @param patterns
	 *            Possible patterns of the CardType
	 * @param gaps
	 *            Gaps where inside the credit-card-number the dashes should be
	 *            (most of the times equal everywhere)
	 * @param lengths
	 *            Possible allowed lengths of a credit-card-number
	 * @param code
	 *            Code of the card-type
	 * @param matchStrength
	 *            Match strength of card pattern
	 */
	public CardType(String niceType, String type, int[][] patterns, int[] gaps, int[] lengths, CodeType code, int matchStrength) {
		// The arrays and code object are kept by reference, not copied. Changing a passed array
		// later changes this card type too.
		this.niceType = niceType;
		this.type = type;
		this.patterns = patterns;
		this.gaps = gaps;
		this.lengths = lengths;
		this.code = code;
		this.matchStrength = matchStrength;
	}

	public CodeType getCode() {
		return code;
	}

	public int[] getGaps() {
		return gaps;
	}

	public int[] getLengths() {
		return lengths;
	}

	public int getMatchStrength() {
		return matchStrength;
	}

	public String getNiceType() {
		return niceType;
	}

	/**
	 * Returns the internal array itself, so editing its elements alters this card type.
	 */
	public int[][] getPatterns() {
		return patterns;
	}

	public String getType() {
		return type;
	}

	public void setCode(CodeType code) {
		this.code = code;
	}

	public void setGaps(int[] gaps) {
		this.gaps = gaps;
	}

	public void setLengths(int[] lengths) {
		this.lengths = lengths;
	}

	public void setMatchStrength(int matchStrength) {
		this.matchStrength = matchStrength;
	}

	public void setNiceType(String niceType) {
		this.niceType = niceType;
	}

	public void setPatterns(int[][] patterns) {
		this.patterns = patterns;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The CloneNotSupportedException cannot arise here because the class implements Cloneable.
	 */
	@Override
	public CardType clone() throws CloneNotSupportedException {
		// super.clone already copies every field. The setter calls below reassign the same
		// references, so the result is still shallow. The clone shares the patterns, gaps, lengths
		// arrays and code with the original, and changing an element in one shows in both.
		CardType cardType = (CardType) super.clone();

		cardType.setNiceType(niceType);
		cardType.setType(type);
		cardType.setPatterns(patterns);
		cardType.setGaps(gaps);
		cardType.setLengths(lengths);
		cardType.setCode(code);
		cardType.setMatchStrength(matchStrength);

		return cardType;
	}
}
