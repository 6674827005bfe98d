package com.fensarel.bardur.spaceflight;

import android.media.SoundPool;

import java.lang.reflect.Field;

/**
 * What the tests need of the host: the sound pool that AudioManager plays through.
 */
class Host {
    static SoundPool soundPool() throws Exception {
        Field pool = AudioManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return (SoundPool) pool.get(null);
    }
}
