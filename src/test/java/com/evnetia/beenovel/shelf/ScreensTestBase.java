package com.evnetia.beenovel.shelf;

import com.evnetia.beenovel.AppTestBase;
import com.jeremyliao.liveeventbus.core.LiveEventBusCore;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Drops the event bus's channels: the screens of earlier tests stay alive in this JVM and would
 * otherwise answer this test's app-wide events (the bus keeps even stopped observers active).
 * Also re-enables ButterKnife's clicks, which stay off when a test ends right after a click.
 */
abstract class ScreensTestBase extends AppTestBase {

    @Before
    public void dropEventChannels() throws Exception {
        Field bus = LiveEventBusCore.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveEventBusCore.get())).clear();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }
}
