/*
 * Checks under Robolectric that the manifest's application class starts as GameApplication and
 * hands itself out as the shared context, and that the manifest declares exactly one wallpaper
 * service, guarded by the bind permission.
 */
package com.branevan.game.commongamenew

import android.content.Intent
import android.content.pm.PackageManager
import android.service.wallpaper.WallpaperService
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun theManifestsApplicationStartsAndHandsOutItsContext() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is GameApplication)
        assertSame(app, GameApplication.getContext())
    }

    @Test
    fun theManifestDeclaresTheLiveWallpaperForTheSystemToBind() {
        val app = RuntimeEnvironment.getApplication()
        // Querying by WallpaperService's action finds the services the system could bind as live
        // wallpapers; GET_META_DATA also fills in their metadata.
        val found = app.packageManager.queryIntentServices(Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
        assertEquals(listOf("com.branevan.game.commongamenew.drama.service.MyWallpaperService"), found.map { it.serviceInfo.name })
        assertEquals("android.permission.BIND_WALLPAPER", found[0].serviceInfo.permission)
    }
}
