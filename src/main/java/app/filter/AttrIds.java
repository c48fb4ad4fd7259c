/*
 * Constant arrays of attribute resource identifiers, grouped into named sets for stroke, shadow,
 * color, text, border, gradient, corner and padding. The class has no methods and is never
 * instantiated. Each array is mutable at runtime, so every reader sees any write to it.
 */
package app.filter;

public final class AttrIds {

	public static final int[] strokeAttrs = new int[]{
		2130903482, 2130903483};
	public static final int[] shadowAttrs = new int[]{
		2130903130, 2130903131, 2130903133, 2130903134};
	public static final int[] colorAttrs = new int[]{
		16843017, 16843264, 2130903366};
	/**
	 * The text set is the largest and mixes both kinds of identifier in one array. Any code that
	 * indexes into it must follow this exact order.
	 */
	public static final int[] textAttrs = new int[]{
		16843191, 16843192, 16843193, 16843194,
		2130903123, 2130903124, 2130903250, 2130903387,
		2130903389, 2130903390, 2130903391,
		2130903393, 2130903394, 2130903597,
		2130903642, 2130903643};
	public static final int[] borderAttrs = new int[]{
		2130903132};
	public static final int[] gradientAttrs = new int[]{
		16843039, 2130903307, 2130903508};
	public static final int[] cornerAttrs = new int[]{
		2130903129};
	public static final int[] paddingAttrs = new int[]{
		16842804, 2130903308, 2130903309};

}
