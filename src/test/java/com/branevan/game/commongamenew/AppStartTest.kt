package com.branevan.game.commongamenew

import org.robolectric.RuntimeEnvironment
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
}
