package unnamed;

/**
 * Picks a colour for a name from a small palette; the same name always gets the same colour.
 */
public class ColorPicker {

	private static final int[] PALETTE = { 0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD,
			0xFF7986CB, 0xFF64B5F6, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F };

	/**
	 * A null name throws. Example: a hash of -5 masks to 2147483643, which picks index 3.
	 */
	public int getColor(String name) {
		// The sign bit is masked off, so the index is never negative.
		return PALETTE[(name.hashCode() & 0x7FFFFFFF) % PALETTE.length];
	}
}
