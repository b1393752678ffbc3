/*
 * Checks the Flurry and Tapjoy commands by comparing strings at the end of f.log and values read
 * from g.a() after each posted command or lifecycle step, along with the messages that sent()
 * finds.
 */
package com.privera.android.horque.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.flurry.android.f;
import com.privera.android.horque.HorqueTestCase;
import com.tapjoy.g;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

public class FlurryTapjoyTest extends HorqueTestCase {
	private static String lastFlurryCall(int back) {
		// back counts from the end: 0 is the last entry, 1 the one before it.
		return f.log.get(f.log.size() - 1 - back);
	}

	@Test
	public void flurrySessionsFollowTheActivity() {
		assertTrue(f.log.contains("start At(56413)"));
		controller.pause().stop();
		// Pausing and stopping leaves "end" as the last entry.
		assertEquals("end", lastFlurryCall(0));
		// The activity is started and resumed again so teardown's pause, stop and destroy run from
		// a resumed state.
		controller.start().resume();
	}

	@Test
	public void flurryEventsKeepOnlyWellFormedPieces() {
		post("LOG_FLURRY_EVENT", "race", "level|3;broken;mode|hard;a|b|c;x|");
		// Pieces are split on ";" and each must be key|value; "broken", "a|b|c" and "x|" are
		// dropped, leaving level and mode.
		assertEquals("event race {level=3, mode=hard}", lastFlurryCall(0));
		post("UPDATE_FLURRY_DEMOGRAPHICS", true, 30, "en");
		assertEquals(Arrays.asList("gender 1", "age 30", "user en"), f.log.subList(f.log.size() - 3, f.log.size()));
		post("IS_FLURRY_OFFER_AVAILABLE", "offer");
		assertEquals(false, result());
	}

	@Test
	public void tapjoyPointsAreReportedAndSpent() {
		post("GET_TAPJOY_POINTS");
		// With no points awarded yet, the query sends nothing.
		assertTrue(sent("TAPJOY_POINTS_AWARDED").isEmpty());
		g.a().award(5);
		post("GET_TAPJOY_POINTS");
		post("SPEND_TAPJOY_POINTS", 3);
		post("SPEND_TAPJOY_POINTS", 10);
		post("GET_TAPJOY_POINTS");
		// Spending 3 of 5 leaves 2; spending 10 exceeds the balance and changes nothing, so the
		// last query still reports 2.
		assertEquals(Arrays.asList(Arrays.asList(5), Arrays.asList(2)), sent("TAPJOY_POINTS_AWARDED"));
	}

	@Test
	public void theOfferWallFinishesAfterItsDelay() {
		post("SHOW_TAPJOY_OFFERWALL");
		assertEquals(1, g.a().offerWallShown);
		assertTrue(sent("SHOW_TAPJOY_OFFERWALL_FINISHED").isEmpty());
		// The finished message arrives only once the looper is advanced 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, sent("SHOW_TAPJOY_OFFERWALL_FINISHED").size());
	}
}
