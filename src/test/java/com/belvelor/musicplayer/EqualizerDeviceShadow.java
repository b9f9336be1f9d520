package com.belvelor.musicplayer;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * Stands in for the device's equalizer: the host's one answers only the band and preset counts.
 * This one has 5 bands at 0 until set, a level range of -1500..1500, centre frequencies and three
 * named presets; using a preset sets the bands to its levels, as on a device.
 */
@Implements(Equalizer.class)
public class EqualizerDeviceShadow extends ShadowEqualizer {

	static final String[] NAMES = {"Flat", "Bass", "Treble"};
	static final short[][] LEVELS = {{0, 0, 0, 0, 0}, {600, 300, 0, 0, 0}, {0, 0, 0, 300, 600}};
	static final int[] CENTRE_HZ = {100, 300, 1000, 3000, 10000};

	private static ByteBuffer bytes(int size) {
		// Native order, as the platform uses for equalizer parameter buffers.
		return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
	}

	private static ByteBuffer read(byte[] array) {
		return ByteBuffer.wrap(array).order(ByteOrder.nativeOrder());
	}

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		// The key holds the parameter id at offset 0 and, for per-band or per-preset ids, the
		// index at offset 4.
		ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
		switch (key.getInt(0)) {
			case Equalizer.PARAM_LEVEL_RANGE:
				return Optional.of(bytes(4).putShort(0, (short) -1500).putShort(2, (short) 1500));
			case Equalizer.PARAM_BAND_LEVEL:
				return Optional.of(bytes(2).putShort(0, (short) 0));
			case Equalizer.PARAM_CENTER_FREQ:
				// Centre frequencies are in millihertz, so 1000 Hz is 1000000.
				return Optional.of(bytes(4).putInt(0, CENTRE_HZ[key.getInt(4)] * 1000));
			case Equalizer.PARAM_GET_NUM_OF_PRESETS:
				return Optional.of(bytes(2).putShort(0, (short) NAMES.length));
			case Equalizer.PARAM_GET_PRESET_NAME:
				return Optional.of(ByteBuffer.wrap(NAMES[key.getInt(4)].getBytes(StandardCharsets.ISO_8859_1)));
			default:
				return super.getDefaultParameter(parameter);
		}
	}

	@Implementation
	@Override
	protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
		// A preset change first writes each band's level, so later reads of the bands match the
		// preset.
		if (read(param).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
			short[] levels = LEVELS[read(value).getShort(0)];
			for (int band = 0; band < levels.length; band++) {
				// An 8-byte key holds the id then the band, and a 2-byte value holds the level.
				super.native_setParameter(8, bytes(8).putInt(0, Equalizer.PARAM_BAND_LEVEL).putInt(4, band).array(),
						2, bytes(2).putShort(0, levels[band]).array());
			}
		}
		// The preset itself is still stored, so getCurrentPreset returns it.
		return super.native_setParameter(psize, param, vsize, value);
	}
}
