/*
 * Plays a video file named decrypt.mp4 from device storage in a secure, screen-on window, with an
 * animated watermark showing the stored user name and id. When the viewer leaves or playback ends,
 * it deletes that file. onCreate finds the file across storage volumes through getPath and starts
 * the VideoView. Once the player is prepared, a background thread polls the position every second,
 * saves it to preferences and records one usage entry at the sixty-second mark. The backward,
 * reset and forward buttons share the static speed field, while the spinner sets the player
 * directly. Back and completion both end in deleteVideoAndFinish, which stores the last position
 * in seconds with the lecture.
 */
package com.landelio.parasinstitute;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.landelio.parasinstitute.Repo.LectureRepo;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.Repo.RegisterRepo;
import com.landelio.parasinstitute.Repo.UserPermissionRepo;
import com.landelio.parasinstitute.util.SharedPrefManager;
import com.landelio.parasinstitute.bean.Lecture;
import com.landelio.parasinstitute.bean.Permission;
import com.landelio.parasinstitute.bean.UsedPermissionInfo;
import com.landelio.parasinstitute.util.Encrypter;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.Utils;

import fr.maxcom.http.LocalSingleHttpServer;

import java.io.File;
import java.util.ArrayList;

import javax.crypto.SecretKey;

/**
 * Implements OnCompletionListener so the VideoView can hand its end-of-playback event to this
 * screen.
 */
public class AVideoActivity extends Activity implements MediaPlayer.OnCompletionListener {

    private static final String TAG = "PlayActivity";

    private LocalSingleHttpServer mServer;
    private VideoView mVideoView;
    private ImageView img_info, img_backword, img_forward, img_play,setting;
    private TextView tv_speed, tvWaterMark;
    private MediaPlayer mediaPlayer;
    /**
     * Read by onPrepared, by the three speed buttons and by the label set at the end of onCreate.
     */
    private static float speed = 1.0f;
    private Spinner spinnerSpeeds;
    /**
     * Cleared by onDestroy; the polling thread checks it once per loop, so it stops within about a
     * second after the screen is destroyed.
     */
    private boolean running;
    /**
     * Set before recordUsage is called, so each instance records at most one usage entry.
     */
    private boolean counted;
    private ProgressDialog progessDialog;
    private File file,file1;
    private Lecture lecture;
    String file_name;
    String mail, contact;
    ArrayList<Permission> permissions = new ArrayList<>();
    private String encrpt = "vAMJdhbU9RxCJ6BNLGN90Q==";
    private SecretKey key2;
    byte[] de_key;
    Encrypter encrypter;
    /**
     * Playback position in whole seconds, written on the UI thread by each poll and read by
     * deleteVideoAndFinish; e.g. a position of 61500 ms gives 61.
     */
    private int time;
    int timecheck;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and
        // KEEP_SCREEN_ON stops the display sleeping while the video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play);
        Toast.makeText(this, "please wait", Toast.LENGTH_LONG).show();
        img_info = findViewById(R.id.img_info);
        img_backword = findViewById(R.id.img_backword);
        img_play = findViewById(R.id.img_play);
        img_forward = findViewById(R.id.img_forward);
        setting = findViewById(R.id.setting);
        tv_speed = findViewById(R.id.tv_speed);
        spinnerSpeeds = findViewById(R.id.spinner_speeds);
        tvWaterMark = findViewById(R.id.tvWaterMark);
        mVideoView = findViewById(R.id.vwVideo);
        // When playback completes, onCompletion stops the local server if there is one and leaves
        // the screen as the back key does.
        mVideoView.setOnCompletionListener(this);
        // The lecture arrives serialized under the extra key "filename"; recordUsage and
        // deleteVideoAndFinish read its fields, so a missing extra makes them throw.
        lecture = (Lecture) getIntent().getSerializableExtra("filename");
        mail = SharedPreference.getInstance(this).getString("userName");
        contact = SharedPreference.getInstance(this).getString("user_id");
        Log.d("Allashjkg", mail + "yo" + contact);

        mVideoView.setMediaController(new MediaController(this));


        try {
            RegisterRepo repo=new RegisterRepo();
            // Any exception from this user lookup lands in the catch below, like a failed file
            // search.
            repo.getUser(SharedPreference.getInstance(AVideoActivity.this).getString("user_id")).getSalt();
            tvWaterMark.setText("(" + mail + ")("+ contact +")");
            tvWaterMark.bringToFront();

            // The storage volumes are searched for a file named "decrypt.mp4". On a device,
            // logging a null result throws, so the catch below shows "File not found" and closes
            // the screen.
            path = getPath("decrypt.mp4");
            Log.e("path",path);

            // Returning here also skips the spinner and button setup further down, unlike the
            // catch path, which still runs it.
            if (path == null) {
                return;
            }

            mVideoView.setVideoPath(path);
            mVideoView.start();
            // mediaPlayer is assigned only here. The spinner and speed buttons skip it until then,
            // and the player starts at the speed the label shows.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer = mp;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                    }
                    running = true;
                    // Duration in milliseconds, taken once; the loop below ends when the position
                    // reaches it or running is cleared.
                    final int duration = mVideoView.getDuration();
                    // Polls the playback position once a second; usage is reported at the one-minute mark.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            do {
                                // The position read and the write to time are posted to the UI
                                // thread, while the loop itself only sleeps and checks its
                                // condition off it.
                                tvWaterMark.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        time = (mVideoView.getCurrentPosition()) / 1000;
                                        // This fires on the first poll that lands on second 60; a
                                        // video paused there is polled on that second again. With
                                        // countPlay, recordUsage goes to
                                        // PermissionRepo.updateUsedPermissionInfo, and the
                                        // duration string is not used there.
                                        if (time == 60 && !counted) {
                                            counted = true;
                                            recordUsage("" + time, true);
                                        }
                                    }
                                });
                                // This runs on the background thread, possibly before the posted
                                // runnable has run, so the saved value can be the time from the
                                // previous poll.
                                SharedPrefManager.SetPreferences(AVideoActivity.this,"DURATION_TIME",String.valueOf(time));
                                Log.d("DevtimeDuration",String.valueOf(time));
                                // An interrupt only cuts this sleep short; the loop keeps going
                                // while its condition holds.
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            while (running && mVideoView.getCurrentPosition() < duration);
                        }
                    }).start();

                }
            });

            Animation animation
                    = AnimationUtils.loadAnimation(AVideoActivity.this,
                    R.anim.translate);

            tvWaterMark.setAnimation(animation);


        } catch (Exception e) {
            Toast.makeText(this,"File not found",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            // The Handler is created on the main thread in onCreate, so finish runs there after
            // two seconds; the setup after this catch still runs, so the controls are live during
            // that delay.
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },2000);

        }
/******************************* Spinner Related stuff **********************************/
        String[] speeds = getResources().getStringArray(R.array.speed_values);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, speeds);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSpeeds.setAdapter(dataAdapter);


        spinnerSpeeds.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Does nothing until the player is prepared or while the "select" entry is chosen.
                // Each branch adds 0.1 to its base, so positions 1, 2 and 3 give 1.1, 1.6 and 2.1;
                // the static speed and the label are left as they were.
                if (mediaPlayer != null && !spinnerSpeeds.getSelectedItem().equals("select")) {
                    if (position == 1) {
                        float newSpeed = 1.0f;
                        newSpeed += 0.1f;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(newSpeed));
                        }
                    }
                    if (position == 2) {
                        float newSpeed = 1.5f;
                        newSpeed += 0.1f;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(newSpeed));
                        }
                    }
                    if (position == 3) {
                        float newSpeed = 2.0f;
                        newSpeed += 0.1f;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(newSpeed));
                        }
                    }
                }
                double roundOff = (double) Math.round( AVideoActivity.speed * 100) / 100;
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the gear icon for the speed spinner; nothing here shows the icon again.
                setting.setVisibility(View.GONE);
                spinnerSpeeds.setVisibility(View.VISIBLE);;
            }
        });

        /******************************* Speed controller Button related Stuff **********************************/
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backward button's visibility is the shared state for all three speed
                // controls, which show and hide together.
                if (img_backword.getVisibility() == View.VISIBLE) {
                    img_backword.setVisibility(View.GONE);
                    img_play.setVisibility(View.GONE);
                    img_forward.setVisibility(View.GONE);
                } else {
                    img_backword.setVisibility(View.VISIBLE);
                    img_play.setVisibility(View.VISIBLE);
                    img_forward.setVisibility(View.VISIBLE);
                }
            }
        });

        img_backword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap changes the shared static speed by 0.1, so the value carries over to
                // later instances in the same process. The player takes no speed of zero or below,
                // so it stops at 0.1. PlaybackParams needs API 23.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                speed = Math.max(0.1f, speed - 0.1f);
                if (mediaPlayer != null) {
                    mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                }
                double roundOff = (double) Math.round( AVideoActivity.speed * 100) / 100;
                tv_speed.setText("" + roundOff + "x");
            }
        });

        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                // There is no upper cap here; each tap adds 0.1 and the label follows.
                speed = speed + 0.1f;
                if (mediaPlayer != null) {
                    mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                }
                // Rounding to two decimals hides float drift: two taps from 1.0 give about
                // 1.2000000476, times 100 is about 120.0000048, Math.round gives 120, and the
                // label reads "1.2x".
                double roundOff = (double) Math.round( AVideoActivity.speed * 100) / 100;
                tv_speed.setText("" + roundOff + "x");
            }
        });

        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                // Resets to normal speed, which also becomes the starting speed for the next
                // instance.
                speed = 1.0f;
                if (mediaPlayer != null) {
                    mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                }
                double roundOff = (double) Math.round( AVideoActivity.speed * 100) / 100;
                tv_speed.setText("" + roundOff  + "x");

            }
        });
        // The label shows whatever speed the static field already holds when the screen opens,
        // and onPrepared sets the player to it.
        double roundOff = (double) Math.round( AVideoActivity.speed * 100) / 100;
        tv_speed.setText("" +  roundOff + "x");

    }

    /**
     * Shows the dialog only when the position has not moved since the previous call and the video
     * is playing. It stores the field time, not the argument, as the value the next call compares
     * against.
     */
    private void Checkbuffer(int time) {
        if (time == timecheck){
            progessDialog.setCancelable(false);
            if (mVideoView.isPlaying())
                progessDialog.show();
                else
                progessDialog.dismiss();
        }else progessDialog.dismiss();
        timecheck = this.time;
    }

    /**
     * With countPlay true, the record updates used-permission info through PermissionRepo. With
     * countPlay false, it gets the converted duration and is inserted through UserPermissionRepo.
     * Both paths need lecture to be non-null.
     */
    private void recordUsage(String duration, boolean countPlay) {
        // Both branches fill the same identifying fields first; only the insert path sets a
        // duration.
        UsedPermissionInfo info = new UsedPermissionInfo();
        info.setAdminId(lecture.getAdminId());
        info.setUserId(SharedPreference.getInstance(this).getString("user_id"));
        info.setRegId(SharedPreference.getInstance(this).getString("registerd"));
        info.setLectureId(lecture.getId());
        info.setLecture(lecture.getName());
        // Two timestamps are kept: a formatted date and time from Utils, and the raw millisecond
        // count as text.
        info.setDateTime(Utils.getTime(System.currentTimeMillis()));
        info.setLastUpdate(System.currentTimeMillis() + "");

        UserPermissionRepo userPermissionRepo = new UserPermissionRepo();
        if (countPlay) {
            PermissionRepo repo = new PermissionRepo();
            repo.updateUsedPermissionInfo(info);

        } else {
            info.setDuration(Utils.getTimeValue(duration));
            userPermissionRepo.insert(info);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
        // The dialog may never have been created, so it is only dismissed when present.
        if (progessDialog != null) {
            progessDialog.dismiss();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion");

        // Stops and drops the local HTTP server if one is held, so a later call finds null and
        // does not stop it again.
        if (mServer != null) {
            mServer.stop();
            mServer = null;
        }
        deleteVideoAndFinish();
    }


    /**
     * Returns the absolute path of the first match, checking volumes in the order
     * getExternalFilesDirs lists them, or null if no volume has it.
     */
    String findOnStorageVolumes(String fileName) {
        File[] appDirs = getExternalFilesDirs(null);
        File[] volumeRoots = new File[appDirs.length];
        int count = 0;
        // Unavailable volumes come back as null and are skipped. This leaves trailing null slots
        // in volumeRoots, which the next loop also skips.
        for (File dir : appDirs) {
            if (dir != null) {
                String reqPath = dir.getPath();
                // Cuts the app-specific directory back to the volume root, e.g.
                // /storage/emulated/0/Android/data/com.landelio.parasinstitute/files becomes
                // /storage/emulated/0/. A path without "Android" makes indexOf return -1 and
                // substring throw.
                reqPath = reqPath.substring(0, reqPath.indexOf("Android"));
                Log.i("Files", "File path name: " + reqPath);
                volumeRoots[count++] = new File(reqPath);

            }
        }
        File videoFile = null;
        for (File root : volumeRoots) {
            if (root != null) {
                Log.i("Storage Directories", "Storage path: " + root.getPath());
                // The search stops at the first volume where Utils.findFile returns a file.
                videoFile = Utils.findFile(root, fileName);
                if (videoFile != null) {
                    break;
                }
            }
        }
        if (videoFile != null) {
            return videoFile.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Chooses the lookup by API level: KitKat and later use the per-volume search, while older
     * versions try primary external storage and then the SECONDARY_STORAGE variable.
     */
    String getPath(String fileName) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return findOnStorageVolumes(fileName);

        } else {

            File videoFile = Utils.findFile(Environment.getExternalStorageDirectory(), fileName);
            if (videoFile == null) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Only tried when primary storage is mounted. If SECONDARY_STORAGE is unset,
                    // getenv returns null and the File constructor throws NullPointerException,
                    // which onCreate's catch turns into "File not found".
                    videoFile = Utils.findFile(new File(System.getenv("SECONDARY_STORAGE")), fileName);
                }
                if (videoFile == null) {
                    Toast.makeText(this, "File not found", Toast.LENGTH_SHORT).show();
                    ;
                    return null;
                } else {
                    return videoFile.getAbsolutePath();
                }
            } else {

                return videoFile.getAbsolutePath();
            }
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Pausing saves no position; the position is stored only by deleteVideoAndFinish.
        mVideoView.pause();
    }


    @Override
    public void onBackPressed() {
        // Deletes the file and finishes before the default back handling, which finishes the
        // activity as well.
        deleteVideoAndFinish();
        super.onBackPressed();
    }
    private void deleteVideoAndFinish() {
        // The File is rebuilt from path on each call; with no path found there is nothing to
        // delete.
        file1 = path != null ? new File(path) : null;
        if (file1 != null) {
            file1.delete();
        }
        // A time of 0, before the first poll or within the first second, saves nothing. Otherwise
        // the seconds are saved as text, e.g. leaving at 2:05 saves "125" for the lecture id.
        if (time != 0) {
            LectureRepo repo = new LectureRepo();
            repo.update_video_last_time(lecture.getId(), String.valueOf(time));
            finish();
        } else {
            finish();
        }
    }
}
