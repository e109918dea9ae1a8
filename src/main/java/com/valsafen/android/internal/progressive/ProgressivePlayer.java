/*
 * Plays one progressive source through an Android MediaPlayer and turns its callbacks into the
 * player's events and ready states. setSource first asks persistent storage for a cached file
 * path, then loadSource sets the data source and calls prepareAsync. onPrepared loads track info,
 * emits the metadata and duration events and seeks to the cached time. onSeekComplete then starts
 * or pauses the engine, depending on whether play or pause was called last. The flags isPlaying,
 * isPrepared and isSeeking, together with currentTimeMs, are shared by every path, and a timer
 * polls the position on the main thread to emit playing and timeupdate events. reset releases the
 * MediaPlayer and builds a new one with the same listeners.
 */
package com.valsafen.android.internal.progressive;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.error.ErrorCode;
import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.latency.LatencyManager;
import com.valsafen.android.api.metrics.BufferedSegments;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TextTrackDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.core.jsenv.AppContextHelper;
import com.valsafen.android.core.player.Callback;
import com.valsafen.android.internal.cue.TextTrackCues;
import com.valsafen.android.internal.abr.AbrImpl;
import com.valsafen.android.internal.mediatrackadapter.AudioTrackAdapter;
import com.valsafen.android.internal.mediatrackadapter.VideoTrackAdapter;
import com.valsafen.android.internal.texttrackadapter.EmbeddedTextTrackAdapter;
import com.valsafen.android.internal.texttrackadapter.SideloadedTextTrackAdapter;
import com.valsafen.android.internal.texttrackadapter.TextTrackAdapter;
import com.valsafen.android.internal.source.SourceDescriptionUtils;
import com.valsafen.android.internal.source.TypedSourceUtils;
import com.valsafen.android.internal.timerange.TimeRange;
import com.valsafen.android.internal.timerange.TimeRangesConverter;
import com.valsafen.android.internal.hesp.HespApiImpl;
import com.valsafen.android.internal.util.Logger;
import com.valsafen.android.internal.common.TimeUtils;
import com.valsafen.android.internal.lifecycle.LifecycleManager;
import com.valsafen.android.internal.latency.LatencyManagerImpl;
import com.valsafen.android.internal.view.ViewsHolder;
import com.valsafen.android.internal.metrics.BufferedSegmentsImpl;
import com.valsafen.android.internal.player.track.texttrack.InternalTextTrack;
import com.valsafen.android.internal.player.videoview.trackadapter.mediatrack.MediaPlayerProxy;
import com.valsafen.android.internal.util.ResultCallback;
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener;
import com.valsafen.android.internal.event.BufferingEvent;
import com.valsafen.android.internal.event.CanPlayEvent;
import com.valsafen.android.internal.event.DurationChangeEvent;
import com.valsafen.android.internal.event.EndedEvent;
import com.valsafen.android.internal.event.ErrorEvent;
import com.valsafen.android.internal.event.LoadedDataEvent;
import com.valsafen.android.internal.event.LoadedMetadataEvent;
import com.valsafen.android.internal.event.PauseEvent;
import com.valsafen.android.internal.event.PlayEvent;
import com.valsafen.android.internal.event.PlayingEvent;
import com.valsafen.android.internal.event.ProgressEvent;
import com.valsafen.android.internal.event.ReadyStateChangeEvent;
import com.valsafen.android.internal.event.ResizeEvent;
import com.valsafen.android.internal.event.SeekedEvent;
import com.valsafen.android.internal.event.SeekingEvent;
import com.valsafen.android.internal.event.SourceChangeEvent;
import com.valsafen.android.internal.event.TimeUpdateEvent;
import com.valsafen.android.internal.event.VolumeChangeEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The player registers itself as every MediaPlayer listener. It is also handed to the audio and
 * video track adapters as their MediaPlayerProxy, so their selectTrack and getSelectedTrack calls
 * reach the current MediaPlayer.
 */
public class ProgressivePlayer extends AbstractContentPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener, LifeCycleListener, MediaPlayerProxy {

    private static final String TAG = "THEO_ContentPlayer";
    /**
     * Timer period in milliseconds, so the position is sampled about five times a second.
     */
    private static final int TIMER_PERIOD = 200;
    private final Context context;
    private final LifecycleManager lifecycleManager;
    private final ViewsHolder viewsHolder;
    /**
     * Raised to HAVE_METADATA on preparation and at buffering start, and to HAVE_FUTURE_DATA at
     * buffering end or first rendered frame. reset returns it to HAVE_NOTHING.
     */
    private ReadyState readyState = ReadyState.HAVE_NOTHING;
    /**
     * Records whether the caller wants playback, not whether the engine is running. onPrepared and
     * onSeekComplete read it to decide whether to start.
     */
    private boolean isPlaying = false; /* paused / playing */
    private boolean isSeeking = false; /* seeking */
    private boolean isEnded = false; /* ended playback */
    private boolean isMuted = false;
    private float volume = 1.0f;
    private double playbackRate = 1.0;
    private MediaPlayer mediaPlayer;
    private String error;
    /**
     * Cached position and pending seek target in milliseconds. getCurrentTime returns it while
     * unprepared or seeking, and onPrepared and setSurface seek back to it.
     */
    private int currentTimeMs = 0;
    private Timer timer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * MediaPlayer calls such as getDuration, getVideoWidth and setVolume are made only once this
     * is true. initMediaPlayer clears it for each new MediaPlayer.
     */
    private boolean isPrepared = false;
    /**
     * Set by each timer tick when the position moved since the last tick. stopTimer clears it, so
     * the next movement counts as a fresh start of progress.
     */
    private boolean isProgressing = false; /* time progress indicates playing / not seeking */
    private final ArrayList<SideloadedTextTrackAdapter> textTrackAdapters = new ArrayList<>();
    private final Abr abr;
    private final HespApi hesp;
    private final LatencyManager latencyManager;
    private SourceDescription source;
    /**
     * Last percentage from onBufferingUpdate (0 to 100). getBuffered scales the duration by it.
     */
    private int bufferPercentage = 0;
    /**
     * Arms a single PlayingEvent. The timer tick consumes it the first time progress is seen
     * outside a seek.
     */
    private boolean sendPlayingEvent = true;
    private boolean isDestroyed = false;
    private PreloadType preload;
    private Surface surface;

    /**
     * Holds the application context for setDataSource and creates the first MediaPlayer before
     * subscribing to lifecycle callbacks.
     */
    public ProgressivePlayer(Context context, LifecycleManager lifecycleManager, ViewsHolder viewsHolder) {
        Logger.logVerbose(TAG, "Creating Progressive player.");
        this.context = context.getApplicationContext();
        this.lifecycleManager = lifecycleManager;
        this.viewsHolder = viewsHolder;
        this.abr = new AbrImpl();
        this.hesp = new HespApiImpl();
        this.latencyManager = new LatencyManagerImpl();
        initMediaPlayer();
        lifecycleManager.addListener(this);
    }

    /**
     * Builds a fresh MediaPlayer and wires this player to all its listeners. It resets only
     * isPrepared and sendPlayingEvent, so callers such as reset clear the other state themselves.
     */
    public final void initMediaPlayer() {
        this.isPrepared = false;
        this.sendPlayingEvent = true;
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnVideoSizeChangedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnInfoListener(this);
    }

    @Override
    public ReadyState getReadyState() {
        return this.readyState;
    }

    @Override
    public boolean isPaused() {
        return !this.isPlaying;
    }

    @Override
    public boolean isEnded() {
        return this.isEnded;
    }

    @Override
    public boolean isSeeking() {
        return isSeeking;
    }

    /**
     * The whole range from 0 to the duration counts as seekable. Before preparation getDuration is
     * 0, so the range is [0, 0].
     */
    @Override
    public TimeRanges getSeekable() {
        List<TimeRange> timeRangeList = new ArrayList<>();
        double duration = getDuration();
        timeRangeList.add(new TimeRange(0, duration));
        return new TimeRangesConverter(timeRangeList);
    }

    /**
     * Progressive playback reports one buffered range starting at 0. With a 120 s duration and 50
     * percent buffered, the range is [0, 60]. It is empty while unprepared or seeking.
     */
    @Override
    public TimeRanges getBuffered() {
        List<TimeRange> timeRangeList = new ArrayList<>();

        if (isPrepared && !isSeeking) {
            double start = 0.0;
            double end = getDuration() * (bufferPercentage / 100.0);

            TimeRange range = new TimeRange(start, end);
            timeRangeList.add(range);
        }

        return new TimeRangesConverter(timeRangeList);
    }

    /**
     * Played time is approximated as [0, current time]. The getCurrentTime call may also refresh
     * currentTimeMs from the engine.
     */
    @Override
    public TimeRanges getPlayed() {
        List<TimeRange> timeRangeList = new ArrayList<>();
        if (isPrepared && !isSeeking) {
            double start = 0.0;
            double end = getCurrentTime();
            TimeRange timeRange = new TimeRange(start, end);
            timeRangeList.add(timeRange);
        }
        return new TimeRangesConverter(timeRangeList);
    }

    @Override
    public int getVideoWidth() {
        if (isPrepared) {
            return mediaPlayer.getVideoWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getVideoHeight() {
        if (isPrepared) {
            return mediaPlayer.getVideoHeight();
        } else {
            return 0;
        }
    }

    @Override
    public void onTPVActivityPause() {
        Logger.logVerbose(TAG, "Activity Pause");
    }

    @Override
    public void onTPVActivityResume() {
        Logger.logVerbose(TAG, "Activity Resume");
    }

    @Override
    public Abr getAbr() {
        return abr;
    }

    @Override
    public HespApi getHespApi() {
        return hesp;
    }

    /**
     * Track indexes are the MediaPlayer track indexes that loadTrackInfo passes to the adapters.
     * Failures are logged, not thrown.
     */
    @Override
    public void selectTrack(int track) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.selectTrack(track);
            } catch (Exception e) {
                Logger.logWarning(TAG, "Failed to select track: " + e.getMessage());
            }
        }
    }

    /**
     * Returns -1 when there is no MediaPlayer or the query throws.
     */
    @Override
    public int getSelectedTrack(int trackType) {

        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getSelectedTrack(trackType);
            } catch (Exception e) {
                Logger.logWarning(TAG, "Failed to query selected track: " + e.getMessage());
            }
        }
        return -1;
    }

    @Override
    public String getError() {
        return error;
    }

    /**
     * stop is only valid on a prepared MediaPlayer, so it is guarded. The timer is cancelled
     * before release so queued ticks see timer != t and drop out instead of reading the released
     * player. A new MediaPlayer replaces the released one, so the object stays usable for another
     * setSource.
     */
    @Override
    public void reset(ResultCallback<Void> callback) {
        Logger.logVerbose(TAG, "reset");
        if (isPrepared) {
            isPrepared = false;
            mediaPlayer.stop();
        }
        stopTimer();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        viewsHolder.clearSurface();
        error = null;
        readyState = ReadyState.HAVE_NOTHING;
        isPlaying = false;
        isSeeking = false;
        isEnded = false;
        currentTimeMs = 0;
        bufferPercentage = 0;
        initMediaPlayer();
        super.reset(callback);
    }

    /**
     * Text track adapters and the lifecycle subscription are torn down on every call. The release
     * path runs only once thanks to isDestroyed. reset has already built a fresh MediaPlayer, and
     * that new instance is the one released here.
     */
    @Override
    public void destroy(ResultCallback<Void> callback) {
        Logger.logVerbose(TAG, "destroy");
        for (TextTrackAdapter textTrack: textTrackAdapters) {
            textTrack.destroy();
        }
        lifecycleManager.removeListener(this);
        if (!isDestroyed) {
            reset(null);
            mediaPlayer.release();
            isDestroyed = true;
        }
        isMuted = false;
        volume = 1f;
        super.destroy(callback);
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
    }

    /**
     * Pushes the stored speed and volume into the MediaPlayer. It is called after preparation, on
     * play and when a seek completes.
     */
    public final void applyPlaybackSettings() {
        // Speed is pushed only while playing, as a non-zero speed starts MediaPlayer; otherwise it
        // stays in playbackRate until setPlaybackRate or playback starts.
        if (isPlaying) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) playbackRate));
            } catch (Exception ignored) {
            }
        }
        // Muting is applied as volume 0 so the stored volume survives for unmuting.
        if (isMuted) {
            mediaPlayer.setVolume(0, 0);
        } else {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public double getVolume() {
        return volume;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public void setPreload(PreloadType preload) {
        this.preload = preload;
    }

    @Override
    public PreloadType getPreload() {
        return preload;
    }

    /**
     * A null source only records the change and emits SourceChangeEvent; the MediaPlayer is left
     * as it is. Otherwise the first typed source's src is the key for the offline storage lookup,
     * and loading continues asynchronously in the callback.
     */
    @Override
    public void setSource(final SourceDescription newSource, ValsaFenConfig config, final ResultCallback<Void> callback) {
        Logger.logVerbose(TAG, "setSource");
        source = newSource;

        if (newSource == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            dispatchEvent(new SourceChangeEvent(new Date(), source));
            return;
        }

        // Only the first typed source is used; an empty source list makes get(0) throw.
        final TypedSource typedSource = newSource.getSources().get(0);
        final Callback<String> pathCallback = new Callback<String>() {
            @Override
            public void onSuccess(String fileUrl) {
                if (fileUrl != null) {
                    TypedSource offlineSource = TypedSourceUtils.createCopyWithOtherSource(typedSource, fileUrl);
                    ArrayList<TypedSource> newSources = new ArrayList<>(newSource.getSources());
                    newSources.set(0, offlineSource);
                    // The copy is built from the requested source, with the cached file path in
                    // slot 0.
                    SourceDescription updatedSourceDescription = SourceDescriptionUtils.createCopyWithOtherSources(newSource, newSources);
                    loadSource(updatedSourceDescription, callback);
                } else {
                    loadSource(newSource, callback); // source is not cached, let's use the original source description.
                }
            }

            // Lookup failures fall back to the original description, so playback still loads from
            // the network.
            @Override
            public void onError(ErrorCode code, String message) {
                loadSource(newSource, callback); // an error occurred, let's use the original source description.
            }
        };

        AppContextHelper.getSingleTon().getPersistentStorage().getProgressives().getPathWithKey(typedSource.getSrc(), pathCallback);
    }

    /**
     * Configures media audio attributes, creates sideloaded text track adapters, then sets the
     * data source and starts asynchronous preparation, which ends in onPrepared or onError. When
     * the player is destroyed it returns at once and the callback is not called.
     */
    public final void loadSource(SourceDescription sourceDescription, ResultCallback<Void> callback) {
        if (isDestroyed) {
            return;
        }
        // Reads the first source's URL and request headers.
        String src = sourceDescription.getSources().get(0).getSrc();
        Map<String, String> headers = sourceDescription.getSources().get(0).getHeaders();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        mediaPlayer.setAudioAttributes(audioAttributes);
        // Each description becomes a SideloadedTextTrackAdapter added to textTrackAdapters. A
        // description that throws while being built is logged and skipped, so the other tracks
        // still load.
        for (TextTrackDescription description: sourceDescription.getTextTracks()) {
            try {
                textTrackAdapters.add(new SideloadedTextTrackAdapter(this, description, getTextTracks()));
            } catch (RuntimeException e) {
                // Failed to parse text track
                Logger.logWarning(TAG, "Failed to parse text track: " + e.getMessage());
            }
        }
        // SourceChangeEvent is sent only when setDataSource and prepareAsync did not throw.
        try {
            mediaPlayer.setDataSource(context, Uri.parse(src), headers);
            mediaPlayer.prepareAsync();
            dispatchEvent(new SourceChangeEvent(new Date(), sourceDescription));
        } catch (Exception ignored) {
            // A synchronous failure goes through the same error path with what = 0 and extra = 0.
            // That falls to the default branch and produces MEDIA_LOAD_ERROR, "Media Load Error".
            onError(mediaPlayer, 0, 0);
        }
        // The callback reports that loading began, not that preparation succeeded, and it also
        // runs after a failure.
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public SourceDescription getSource() {
        return source;
    }

    /**
     * The timeupdate and ended events carry the same final time, read once after the flags are
     * cleared.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        stopTimer();
        isPlaying = false;
        isEnded = true;

        double currentTime = getCurrentTime();
        TimeUpdateEvent timeUpdateEvent = new TimeUpdateEvent(new Date(), currentTime, null);
        dispatchEvent(timeUpdateEvent);

        EndedEvent endedEvent = new EndedEvent(new Date(), currentTime);
        dispatchEvent(endedEvent);
    }

    /**
     * what picks a base code and extra can override it. For example, what = MEDIA_ERROR_UNKNOWN
     * with extra = MEDIA_ERROR_IO gives NETWORK_ERROR. The message is stored in error for
     * getError. Returning false makes MediaPlayer also call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ErrorCode errorCode;
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                errorCode = ErrorCode.MEDIA_NOT_SUPPORTED;
                error = "Media Not Supported";
                break;
            default:
                errorCode = ErrorCode.MEDIA_LOAD_ERROR;
                error = "Media Load Error";
        }
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                errorCode = ErrorCode.NETWORK_TIMEOUT;
                error = "Network Timeout";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                errorCode = ErrorCode.NETWORK_ERROR;
                error = "Network Error";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                errorCode = ErrorCode.MEDIA_DECODE_ERROR;
                error = "Media Decode Error";
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                errorCode = ErrorCode.MEDIA_NOT_SUPPORTED;
                error = "Media Not Supported";
                break;
        }
        ValsaFenException exception = new ValsaFenException(errorCode, error);
        dispatchEvent(new ErrorEvent(new Date(), exception));
        return false;
    }

    /**
     * Buffering start drops the ready state to HAVE_METADATA, disarms the playing event and stops
     * the timer. Buffering end re-arms the event only if playback is wanted and restarts the
     * timer.
     */
    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.logVerbose(TAG, "MEDIA_INFO_BUFFERING_START");
                sendPlayingEvent = false;
                setReadyState(ReadyState.HAVE_METADATA);
                dispatchEvent(new BufferingEvent(new Date(), getCurrentTime()));
                stopTimer();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.logVerbose(TAG, "MEDIA_INFO_BUFFERING_END");
                sendPlayingEvent = isPlaying;
                // CanPlayEvent fires only on the move up to HAVE_FUTURE_DATA, so repeated
                // buffering ends while already at that state send nothing.
                if (readyState.ordinal() < ReadyState.HAVE_FUTURE_DATA.ordinal()) {
                    setReadyState(ReadyState.HAVE_FUTURE_DATA);
                    dispatchEvent(new CanPlayEvent(PlayerEventTypes.CANPLAY, new Date(), getCurrentTime()));
                }
                startTimer();
                break;
            // The first rendered frame gives LOADEDDATA and, if not already reached,
            // HAVE_FUTURE_DATA with CANPLAY.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Logger.logVerbose(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                dispatchEvent(new LoadedDataEvent(PlayerEventTypes.LOADEDDATA, new Date(), getCurrentTime()));
                if (readyState.ordinal() < ReadyState.HAVE_FUTURE_DATA.ordinal()) {
                    setReadyState(ReadyState.HAVE_FUTURE_DATA);
                    dispatchEvent(new CanPlayEvent(PlayerEventTypes.CANPLAY, new Date(), getCurrentTime()));
                }
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Logger.logVerbose(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
        }
        // Returning false lets MediaPlayer handle the info as it does by default.
        return false;
    }


    /**
     * A MediaPlayer duration of -1 is treated as live. seekTo uses this to skip seeking.
     */
    public final boolean isLive() {
        return mediaPlayer.getDuration() == -1;
    }

    /**
     * Every preparation ends by seeking to currentTimeMs, so the actual start happens in
     * onSeekComplete. For a non-live source, seekTo also stops the timer started just above.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        if (!isPrepared) {
            isPrepared = true;
            // The first preparation starts from the cached seek target: 0, or a time set before
            // preparation.
            applyPlaybackSettings();
            loadTrackInfo();
            if (isPlaying) {
                startTimer();
            }

            // Metadata and duration events follow the ready-state change.
            setReadyState(ReadyState.HAVE_METADATA);
            LoadedMetadataEvent loadedMetadata = new LoadedMetadataEvent(PlayerEventTypes.LOADEDMETADATA, new Date(), getCurrentTime());
            dispatchEvent(loadedMetadata);
            DurationChangeEvent durationChange = new DurationChangeEvent(PlayerEventTypes.DURATIONCHANGE, new Date(), getDuration());
            dispatchEvent(durationChange);
        }
        seekTo(currentTimeMs);
    }

    /**
     * This is where a pending play takes effect: the speed and volume are applied before start,
     * and the playing event is re-armed. When playback is not wanted, an engine that is still
     * running is paused.
     */
    @Override
    public void onSeekComplete(MediaPlayer player) {
        Logger.logVerbose(TAG, "onSeekComplete");
        isSeeking = false;
        dispatchEvent(new SeekedEvent(new Date(), getCurrentTime()));
        if (isPlaying) {
            sendPlayingEvent = true;
            applyPlaybackSettings();
            player.start();
            startTimer();
        } else {
            sendPlayingEvent = false;
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    /**
     * Callbacks that repeat the same percentage are dropped, so ProgressEvent fires only on a
     * change.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        if (bufferPercentage == percent) {
            return;
        }
        bufferPercentage = percent;
        dispatchEvent(new ProgressEvent(PlayerEventTypes.PROGRESS, new Date(), getCurrentTime()));
    }

    /**
     * The view is resized before listeners hear the ResizeEvent.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        viewsHolder.setSize(width, height);
        dispatchEvent(new ResizeEvent(new Date(), getCurrentTime(), width, height));
    }

    /**
     * Any previous timer is cancelled first, so at most one timer drives ticks.
     */
    public final void startTimer() {
        stopTimer();
        Timer t = new Timer();
        this.timer = t;
        // The TimerTask runs on the Timer's own thread and posts each tick to the main thread,
        // where the player's other calls run. A tick posted before stopTimer() is dropped.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    // Each tick captured its own timer. A tick from a cancelled or replaced timer
                    // finds timer != t and does nothing.
                    if (timer != t) {
                        return;
                    }
                    // A tick compares the engine position with the cache. Unchanged position
                    // counts as stalled and emits nothing.
                    int newTimeMs = mediaPlayer.getCurrentPosition();
                    boolean wasProgressing = isProgressing;
                    isProgressing = newTimeMs != currentTimeMs;
                    if (isProgressing) {
                        currentTimeMs = newTimeMs;
                        // PlayingEvent needs progress resumed after a stall, no seek running and
                        // an armed flag. It fires once, then the flag is cleared.
                        if (!wasProgressing && !isSeeking && sendPlayingEvent) {
                            sendPlayingEvent = false;
                            dispatchEvent(new PlayingEvent(new Date(), getCurrentTime()));
                        }
                        dispatchEvent(new TimeUpdateEvent(new Date(), getCurrentTime(), null));
                    }
                });
            }
        }, 0, TIMER_PERIOD);
    }

    /**
     * SeekingEvent carries the time before the jump, because getCurrentTime runs before the target
     * is stored. Seconds are truncated to milliseconds: 12.3456 s becomes 12345 ms.
     */
    @Override
    public void setCurrentTime(double time) {
        Logger.logVerbose(TAG, "setCurrentTime: " + time);
        // Cues of enabled text tracks are cleared before the jump.
        clearTextTrackCues();
        isEnded = false;
        dispatchEvent(new SeekingEvent(new Date(), getCurrentTime()));
        currentTimeMs = (int) (time * 1000);
        seekTo(currentTimeMs);
    }

    /**
     * A position of 0 from the engine is not cached, so the last known time is kept. While
     * unprepared or seeking the cached target is returned, so seeking to 30 s reads as 30.0.
     */
    @Override
    public double getCurrentTime() {
        int newTimeMs = currentTimeMs;
        if (isPrepared && !isSeeking) {
            newTimeMs = mediaPlayer.getCurrentPosition();
            if (newTimeMs != 0) {
                currentTimeMs = newTimeMs;
            }
        }
        return currentTimeMs / 1000.0;
    }

    @Override
    public Date getCurrentProgramDateTime() {
        // Not supported for progressive sources
        return null;
    }

    @Override
    public void setCurrentProgramDateTime(Date currentProgramDateTime) {
        // Not supported for progressive sources
    }

    /**
     * Converts the MediaPlayer duration from milliseconds; 0 before preparation.
     */
    @Override
    public double getDuration() {
        if (isPrepared) {
            return TimeUtils.INSTANCE.msToSeconds(mediaPlayer.getDuration());
        } else {
            return 0.0;
        }
    }

    /**
     * VolumeChangeEvent is sent even when the value is only stored.
     */
    @Override
    public void setVolume(double volume) {
        this.volume = (float) volume;
        // Before preparation or while muted the volume is only stored; onPrepared and setMuted
        // apply it.
        if (isPrepared && !isMuted) {
            mediaPlayer.setVolume(this.volume, this.volume);
        }
        VolumeChangeEvent event = new VolumeChangeEvent(new Date(), getCurrentTime(), volume);
        dispatchEvent(event);
    }

    /**
     * Each call builds a new MetricsImpl that reads the current MediaPlayer on demand.
     */
    @Override
    public Metrics getMetrics() {
        return new MetricsImpl();
    }

    /**
     * While unprepared the rate is only stored; applyPlaybackSettings pushes it later. After a
     * non-zero speed is set, a player that should be paused is paused again, and a playing one is
     * restarted.
     */
    @Override
    public void setPlaybackRate(double rate) {
        this.playbackRate = rate;
        if (! isPrepared) {
            return;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed((float) rate));
                if (isPlaying) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * sendPlayingEvent is armed only on a paused-to-playing change, so a second play() does not
     * emit another PlayingEvent. When unprepared or seeking, the start is left to onPrepared or
     * onSeekComplete, which read isPlaying.
     */
    @Override
    public void play() {
        Logger.logVerbose(TAG, "Play");
        sendPlayingEvent = !isPlaying;
        isPlaying = true;
        isEnded = false;
        dispatchEvent(new PlayEvent(new Date(), getCurrentTime()));
        if (isPrepared && !isSeeking) {
            applyPlaybackSettings();
            mediaPlayer.start();
            startTimer();
        }
    }

    /**
     * The engine is paused only when it is prepared, not seeking and running. During a seek,
     * onSeekComplete sees isPlaying false and pauses.
     */
    @Override
    public void pause() {
        Logger.logVerbose(TAG, "Pause");
        sendPlayingEvent = false;
        isPlaying = false;
        dispatchEvent(new PauseEvent(new Date(), getCurrentTime()));
        if (isPrepared && !isSeeking && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopTimer();
    }

    /**
     * Applies the change to the MediaPlayer at once, with no event.
     */
    @Override
    public void setMuted(boolean isMuted) {
        this.isMuted = isMuted;
        if (mediaPlayer != null) {
            if (isMuted) {
                mediaPlayer.setVolume(0, 0);
            } else {
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    /**
     * Clearing isProgressing makes the next observed movement count as resumed progress, which can
     * fire a PlayingEvent.
     */
    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isProgressing = false;
    }

    @Override
    public LatencyManager getLatencyManager() {
        return latencyManager;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    /**
     * A valid surface is attached and the engine re-seeks to the cached position. When prepared,
     * this marks a seek and the start or pause then follows in onSeekComplete. Null or invalid
     * surfaces are only stored.
     */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            if (surface != null && surface.isValid()) {
                mediaPlayer.setSurface(surface);
                seekTo(currentTimeMs);
            }
        }
    }

    /**
     * FIT maps to scale-to-fit and any other ratio to cropping. The MediaPlayer mode is set only
     * when prepared, while the view gets the ratio in every case.
     */
    @Override
    public void setAspectRatio(AspectRatio aspectRatio) {
        Logger.logVerbose(TAG, "setAspectRatio: " + aspectRatio);
        if (isPrepared) {
            mediaPlayer.setVideoScalingMode(aspectRatio == AspectRatio.FIT ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
        viewsHolder.setAspectRatio(aspectRatio);
    }

    /**
     * Each text track is cast to InternalTextTrack. Disabled tracks keep their cues.
     */
    public final void clearTextTrackCues() {
        for (TextTrack textTrack: getTextTracks()) {
            InternalTextTrack track = (InternalTextTrack) textTrack;
            if (track.getMode() != TextTrackMode.DISABLED) {
                TextTrackCues textTrackCues = track.getCues();
                if (textTrackCues != null) {
                    textTrackCues.clear();
                }
            }
        }
    }

    /**
     * The short-circuit keeps isLive, which reads the duration, from running before preparation.
     * Unprepared, the timer stops and the target is only stored for onPrepared. Prepared non-live
     * sources seek and raise isSeeking until onSeekComplete. Live sources only update the cache.
     */
    public final void seekTo(int timeMs) {
        Logger.logVerbose(TAG, "seekTo: " + timeMs);
        isEnded = false;
        if (!isPrepared || !isLive()) {
            stopTimer();
        }
        if (isPrepared && !isLive()) {
            isSeeking = true;
            // From Android O the seek targets the closest frame; older versions use the
            // single-argument seek.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer.seekTo(timeMs, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(timeMs);
            }
        }
        this.currentTimeMs = timeMs;
    }

    /**
     * Index i is passed to each adapter as the MediaPlayer track index. Audio and video adapters
     * get this player as proxy, embedded text adapters get the MediaPlayer itself, and unknown
     * tracks are skipped.
     */
    public final void loadTrackInfo() {
        MediaPlayer.TrackInfo[] tracks = mediaPlayer.getTrackInfo();
        if (tracks == null || tracks.length == 0) {
            return;
        }
        for (int i = 0; i < tracks.length; i++) {
            MediaPlayer.TrackInfo trackInfo = tracks[i];
            switch (trackInfo.getTrackType()) {
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                    AudioTrackAdapter audioTrack = new AudioTrackAdapter(this, i, trackInfo);
                    getAudioTracks().addTrack(audioTrack.getAudioTrack());
                    break;
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                    VideoTrackAdapter adapter = new VideoTrackAdapter(this, i, trackInfo);
                    getVideoTracks().addTrack(adapter.getVideoTrack());
                    break;
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE:
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA:
                    EmbeddedTextTrackAdapter embeddedTextTrackAdapter = new EmbeddedTextTrackAdapter(mediaPlayer, i, trackInfo);
                    getTextTracks().addTrack(embeddedTextTrackAdapter.getTextTrack());
                    break;
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_UNKNOWN:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Setting the same state again emits nothing, so listeners only see real changes.
     */
    public final void setReadyState(ReadyState readyState) {
        if (this.readyState == readyState) {
            return;
        }
        this.readyState = readyState;
        ReadyStateChangeEvent event = new ReadyStateChangeEvent(new Date(), getCurrentTime(), this.readyState);
        dispatchEvent(event);
    }


    /**
     * Static accessors expose the private state to code holding a player reference. MetricsImpl
     * reads the MediaPlayer through getMediaPlayer.
     */
    public static MediaPlayer getMediaPlayer(ProgressivePlayer progressivePlayer) {
        return progressivePlayer.mediaPlayer;
    }

    public static SourceDescription getSourceDescription(ProgressivePlayer player) {
        return player.source;
    }

    public static int getCurrentTimeMs(ProgressivePlayer player) {
        return player.currentTimeMs;
    }

    public static boolean isProgressing(ProgressivePlayer player) {
        return player.isProgressing;
    }

    public static void loadSource(ProgressivePlayer player, SourceDescription sourceDescription, ResultCallback<Void> callback) {
        player.loadSource(sourceDescription, callback);
    }

    public static boolean hasSeekInProgress(ProgressivePlayer player) {
        return player.isSeeking;
    }

    public static boolean shouldSendPlayingEvent(ProgressivePlayer player) {
        return player.sendPlayingEvent;
    }

    /**
     * These static setters store the value and return it unchanged.
     */
    public static boolean setSendPlayingEvent(ProgressivePlayer player, boolean sendPlayingEvent) {
        player.sendPlayingEvent = sendPlayingEvent;
        return sendPlayingEvent;
    }

    public static int setCurrentTimeMs(ProgressivePlayer player, int currentTimeMs) {
        player.currentTimeMs = currentTimeMs;
        return currentTimeMs;
    }

    public static boolean setProgressing(ProgressivePlayer player, boolean isProgressing) {
        player.isProgressing = isProgressing;
        return isProgressing;
    }

    /**
     * Reports no bandwidth, byte or segment data. Frame counts come from MediaPlayer metrics on
     * Android O and later, and are 0 on older versions.
     */
    public class MetricsImpl implements Metrics {

        @Override
        public BufferedSegments getBufferedSegments() {
            return new BufferedSegmentsImpl(0, 0);
        }

        @Override
        public double getCurrentBandwidthEstimate() {
            return 0;
        }

        @Override
        public long getTotalVideoFrames() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Read from the current MediaPlayer, so counts start again after reset builds a
                // new engine.
                return getMediaPlayer(ProgressivePlayer.this).getMetrics().getLong("android.media.mediaplayer.frames");
            }
            return 0;
        }

        @Override
        public long getCorruptedVideoFrames() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return getMediaPlayer(ProgressivePlayer.this).getMetrics().getLong("android.media.mediaplayer.err");
            }
            return 0;
        }

        @Override
        public long getTotalBytesLoaded() {
            return 0;
        }

        @Override
        public long getDroppedVideoFrames() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return getMediaPlayer(ProgressivePlayer.this).getMetrics().getLong("android.media.mediaplayer.dropped");
            }
            return 0;
        }
    }
}
