/*
 * Checks what HorqueActivity does at start: it copies the adjunct intro.hha into the external
 * files dir, records EndLoadingAdjunct, hides the loading progress and runs its own billing check
 * without answering the engine. The other cases restart the app after setting the copy's
 * modification time or making it unwritable, to see when the copy is kept, redone or removed. The
 * installed package file's modification time is the reference for freshness.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

public class StartTest extends HorqueTestCase {
	@Test
	public void startCopiesTheAdjunctAndChecksBillingForItself() throws Exception {
		File copy = new File(activity.getExternalFilesDir(null), "intro.hha");
		assertEquals("adjunct sound data\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
		// Setup already waited for adjunctLoaded; EndLoadingAdjunct is recorded as a call with no
		// arguments.
		assertTrue(NativeBindings.calls.contains(Arrays.asList("EndLoadingAdjunct")));
		assertEquals(View.GONE, activity.loadingProgress.getVisibility());
		// The start's own billing check is not the engine's business.
		assertTrue(activity.commerceAvailable);
		// The start's check has finished, so nothing is left pending.
		assertFalse(activity.commerceCheckPending);
		assertTrue(sent("COMMERCE_CHECK_AVAILABLE_COMPLETED").isEmpty());
	}

	@Test
	public void anUpToDateCopyIsSkippedAndAnOlderOneReplaced() throws Exception {
		File copy = new File(activity.getExternalFilesDir(null), "intro.hha");
		long installed = new File(activity.getApplicationInfo().sourceDir).lastModified();
		Files.write(copy.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
		// Ten seconds newer than the install: the copy is kept though its content differs.
		copy.setLastModified(installed + 10000);
		restartApp();
		assertEquals("kept", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

		// Ten seconds older: the next start overwrites it with the asset's content.
		copy.setLastModified(installed - 10000);
		restartApp();
		assertEquals("adjunct sound data\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aCopyThatFailsIsRemovedAndMadeAgainNextStart() throws Exception {
		File copy = new File(activity.getExternalFilesDir(null), "intro.hha");
		copy.delete();
		// The copy lands on a full disk.
		Files.createSymbolicLink(copy.toPath(), Paths.get("/dev/full"));
		restartApp();
		// NOFOLLOW_LINKS checks the link itself, so this proves the failed copy's file was
		// deleted.
		assertFalse(Files.exists(copy.toPath(), LinkOption.NOFOLLOW_LINKS));
		restartApp();
		// With the link gone, the next start copies the asset normally.
		assertEquals("adjunct sound data\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
	}
}
