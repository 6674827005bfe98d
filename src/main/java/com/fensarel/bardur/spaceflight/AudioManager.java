package com.fensarel.bardur.spaceflight;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;

/**
 * Singleton holding static sound ids. initialize must run before any load or play call, because it
 * sets the context and creates the sound pool.
 */
public class AudioManager {
    private static SoundPool soundPool;

    /**
     * Each id stays 0 until loadSounds stores the id that SoundPool.load returns.
     */
    static int bigLaserSound = 0;
    static int smallLaserSound = 0;
    static int explosion = 0;
    static int crash = 0;
    static int smashSound = 0;
    static int shieldSound = 0;
    static int healthSound = 0;
    static int invincebleSound = 0;
    static int plingsound = 0;


    //Singelton instance of the AudioManager
    private static AudioManager ourInstance = new AudioManager();

    //Media playes for background music
    MediaPlayer backgroundMusic;
    static Context context;

    private boolean shouldPlayEffects = true;

    //Getter for the AudioManager instance
    public static AudioManager getInstance() {
        return ourInstance;
    }

    //Constructor for the Audiomanager
    private AudioManager() {}

    public void setPlayEffects(boolean playEffects) {
        shouldPlayEffects = playEffects;
    }

    //Initializer of the audiomanager, should be run in onCreate(Bundle savedInstanceState);
    public void initialize(Context ctx) {
        AudioManager.context = ctx;
        loadSounds();
    }

    //Destructor of the audioManager, should be run in ondestroy
    public void Destroy(){
        // Releasing the pool frees every loaded sound. loadSounds must run again to build a new
        // pool before effects can play.
        soundPool.release();
    }

    //Loads all the shorter sound files
    public void loadSounds() {
        // SoundPool.Builder needs API 21. Older devices use the deprecated constructor, which
        // allows at most 4 streams at once.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttrib)
                    .build();
        } else {
            soundPool = new
                    SoundPool(4, android.media.AudioManager.STREAM_MUSIC, 0);
        }
        //Used for the bigLaser
        bigLaserSound = soundPool.load(context, R.raw.laser_ray_cannon, 1);
        //Used for the smallLaser
        smallLaserSound = soundPool.load(context, R.raw.science_fiction_laser_007, 1);
        //Used for explosion on obstacle could be added to powerups
        explosion = soundPool.load(context, R.raw.explosion_punchy_impact_03, 1);
        //Used for collision on obstacle
        crash = soundPool.load(context, R.raw.vehicle_crash_small_, 1);
        //Used for collision on obstacle with shield
        smashSound = soundPool.load(context, R.raw.smash, 1);
        //Used for sound when picking up shieldPowerup
        shieldSound = soundPool.load(context, R.raw.powerup, 1);
        //Used for sound when picking up heartPowerup
        healthSound = soundPool.load(context, R.raw.healthsound, 1);
        //Used for sound when picking up Superpowerup
        invincebleSound = soundPool.load(context, R.raw.invincible, 1);
        //Used for bullet collision on obstacle
        plingsound = soundPool.load(context, R.raw.pling, 1);
    }

    /**
     * Does nothing until loadLevelOneMusic has set backgroundMusic. The track loops at 10% volume
     * on both channels.
     */
    public void playBackgroundMusic(){
        if (backgroundMusic != null) {
            backgroundMusic.setVolume(0.1f, 0.1f);
            backgroundMusic.setLooping(true);
            backgroundMusic.start();
        }
    }
    //Loads the bacgroundmusic
    public void loadLevelOneMusic() {
        //Loads the bacgroundmusic
        backgroundMusic = new MediaPlayer() ;
        backgroundMusic.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);

        try{
        // MediaPlayer.create returns a new player that is already prepared, and it replaces the
        // instance built above, which is released first.
        backgroundMusic.release();
        backgroundMusic = MediaPlayer.create(context, R.raw.backgroundsong);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            e.printStackTrace();
        }

        try {
            backgroundMusic.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A released player cannot be started again. Call loadLevelOneMusic before playBackgroundMusic
     * after this.
     */
    public void stopBackgoundMusic() {
        if (backgroundMusic != null) {
            backgroundMusic.stop();
            backgroundMusic.release();
            backgroundMusic = null;
        }
    }

    //Util functions for calling the differant sounds
    public void playExplosionSound() {
        // Effects are skipped when setPlayEffects(false) is in force. Arguments are left and right
        // volume 0.1, priority 1, no loop and rate 1.
        if (shouldPlayEffects)
            soundPool.play(explosion, 0.1f, 0.1f, 1, 0, 1f);
    }

    public void playCrashSound() {
        if (shouldPlayEffects)
            soundPool.play(crash, 0.1f, 0.1f, 1, 0, 1f);
    }

    public void playSmashSound() {
        if (shouldPlayEffects)
            soundPool.play(smashSound, 0.1f, 0.1f, 1, 0, 1f);
    }

    public void playShieldSound() {
        // A rate of 1.4 plays this sound faster and at a higher pitch than the others.
        if (shouldPlayEffects)
            soundPool.play(shieldSound, 0.1f, 0.1f, 1, 0, 1.4f);
    }

    public void playHealthSound() {
        if (shouldPlayEffects)
            soundPool.play(healthSound, 0.1f, 0.1f, 1, 0, 1f);
    }

    public void playInvincibleSound() {
        // At 0.5 volume this sound is five times louder than the other effects.
        if (shouldPlayEffects)
            soundPool.play(invincebleSound, 0.5f, 0.5f, 1, 0, 1f);
    }

    public void playSmallLaserSound() {
        if (shouldPlayEffects)
            soundPool.play(smallLaserSound, 0.1f, 0.1f, 1, 0, 1f);
    }

    public void playLargeLaserSound() {
        if (shouldPlayEffects)
            soundPool.play(bigLaserSound, 0.1f, 0.1f, 1, 0, 1f);
    }

    public void playPlingSound() {
        if (shouldPlayEffects)
            soundPool.play(plingsound, 0.1f, 0.1f, 1, 0, 1f);
    }
}
