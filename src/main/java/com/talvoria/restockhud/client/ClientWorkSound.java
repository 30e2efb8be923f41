package com.talvoria.restockhud.client;

import java.util.List;

import net.minecraft.class_1646;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2767;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_638;

import org.jetbrains.annotations.Nullable;

/**
 * Listens for villager work sounds and records them in the emitting villager's
 * {@link ClientVillagerMemory} via {@link ClientVillagerMemory#onWorkedAtStation}.
 */
public final class ClientWorkSound {
	/** Half-size (blocks) of the box searched around the sound source. */
	private static final double MATCH_RADIUS = 0.5;
	private static final String WORK_SOUND_PREFIX = "entity.villager.work_";

	private ClientWorkSound() {
	}

	/** Processes a received sound packet and, if it is a villager work sound,
	 *  records it for the matching villager. */
	public static void accept(class_2767 packet) {
		// Only sounds in this sound category are considered; all others return at once.
		if (packet.method_11888() != class_3419.field_15254) {
			return;
		}
		class_3414 sound;
		try {
			// Resolving the sound can throw for some entries; such packets are dropped without a
			// record.
			sound = packet.method_11894().comp_349();
		} catch (RuntimeException ignored) {
			return;
		}
		if (sound == null || !sound.comp_3319().method_12832().startsWith(WORK_SOUND_PREFIX)) {
			return;
		}

		class_310 client = class_310.method_1551();
		class_638 level = client.field_1687;
		if (level == null) {
			return;
		}

		class_243 source = new class_243(packet.method_11890(), packet.method_11889(), packet.method_11893());
		class_1646 villager = closestMatch(level, source, sound);
		if (villager == null) {
			return;
		}

		ClientVillagerMemory.of(villager.method_5667())
				.onWorkedAtStation(level.method_75260(), level.method_8532());
	}

	/** Closest villager near {@code source} whose profession's work sound is {@code sound}. */
	@Nullable
	private static class_1646 closestMatch(class_638 level, class_243 source, class_3414 sound) {
		// A box one block wide, so only a villager at the sound's position can match.
		class_238 box = new class_238(source.field_1352 - MATCH_RADIUS, source.field_1351 - MATCH_RADIUS, source.field_1350 - MATCH_RADIUS,
				source.field_1352 + MATCH_RADIUS, source.field_1351 + MATCH_RADIUS, source.field_1350 + MATCH_RADIUS);
		List<class_1646> nearby = level.method_8390(class_1646.class, box, villager -> true);
		if (nearby.isEmpty()) {
			return null;
		}

		class_1646 best = null;
		double bestDistance = Double.MAX_VALUE;
		for (class_1646 villager : nearby) {
			class_3414 work = VillagerCompat.workSound(villager);
			// Sounds are matched by id, so a villager of another profession standing at the same
			// spot is skipped.
			if (work == null || !work.comp_3319().equals(sound.comp_3319())) {
				continue; // a different profession's sound
			}
			// Squared distance is enough for picking the nearest villager.
			double distance = villager.method_73189().method_1025(source);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = villager;
			}
		}
		return best;
	}
}
