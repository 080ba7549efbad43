package com.landelio.parasinstitute.Service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.landelio.parasinstitute.Table.RESLT_SUBJECT;
import com.landelio.parasinstitute.Table.UPDATE_SERVER;
import com.landelio.parasinstitute.model_class.Answernew;
import com.landelio.parasinstitute.util.SharedPrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background service that periodically posts locally stored results and their per-subject marks.
 */
public class My_service extends Service {
    Handler handler;
    private ProgressDialog progessDialog;
    private String checkSplash;
    private boolean isNotLoaded = true;
    WindowManager windowManager2;
    View view;
    RequestQueue queue;
    /**
     * History ids whose upload is posted and not yet answered.
     */
    private final ArrayList<String> uploading = new ArrayList<>();
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Delay between passes in milliseconds: 20000 = 20 s.
     */
    int timer_thread=20000;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkSplash = SharedPrefManager.getPreferences(My_service.this, "SPLASH_SCREEN");
        Log.d("START","Yes");
        // Re-run the pending upload check every timer_thread milliseconds
        // One chain per service: a later start finds it running and adds none.
        if (handler != null) {
            return START_NOT_STICKY;
        }
        handler = new Handler();
        // The first pass runs 20 s after start. Each run re-posts itself, so passes repeat on this
        // Handler until the service is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDatabase();
                handler.postDelayed(this, timer_thread);
            }
        }, timer_thread);

        // If the system kills the service, it is not recreated unless new start intents are
        // pending.
        return START_NOT_STICKY;
    }
    /**
     * One pass: read every pending history row and gather its subject rows. Post each history that
     * has subjects. The service is stopped when there are no rows, or when any row has no
     * subjects.
     */
    private void startDatabase(){
        ArrayList<Answernew>mainquery=new ArrayList<>();
        ArrayList<Answernew>subjetc_qry=new ArrayList<>();
        ArrayList<Answernew>subjectpload=new ArrayList<>();
        UPDATE_SERVER update_server=new UPDATE_SERVER();
        RESLT_SUBJECT subjw=new RESLT_SUBJECT();
        mainquery=update_server.get_All_DATA();
        if(mainquery.size()>0) {
            for (int i = 0; i < mainquery.size(); i++) {
                Log.d("Yes_Data",mainquery.get(i).getHistoryId());
                String admin_id=mainquery.get(i).getAdminId();
                String user_id=mainquery.get(i).getUserid();
                String mcq_id=mainquery.get(i).getMcqid();
                String total_time=mainquery.get(i).getToaltime();
                String accuracy=mainquery.get(i).getAccurecy();
                String historeId=mainquery.get(i).getHistoryId();
                if (uploading.contains(historeId)) {
                    // Its post is still waiting for a reply.
                    continue;
                }
                subjetc_qry=subjw.get_All_DATA(historeId);
                // Safe to reuse across iterations because startUploadData copies the list into
                // JSON before returning.
                subjectpload.clear();
                if(subjetc_qry.size()>0) {
                    for (int u = 0; u < subjetc_qry.size(); u++) {
                        // Only subject id, name and the three marks are copied. These are the only
                        // fields serialized.
                        Answernew answernewb=new Answernew();
                        answernewb.setSubjectId(subjetc_qry.get(u).getSubjectId());
                        answernewb.setSubjctName(subjetc_qry.get(u).getSubjctName());
                        answernewb.setCORMarks(subjetc_qry.get(u).getCORMarks());
                        answernewb.setWORMarks(subjetc_qry.get(u).getWORMarks());
                        answernewb.setToTalMarks(subjetc_qry.get(u).getToTalMarks());
                        Log.d("SUBJECT_DATA",subjetc_qry.get(u).getSubjectId());
                        subjectpload.add(answernewb);
                    }
                    startUploadData(historeId,admin_id,user_id,mcq_id,total_time,accuracy,subjectpload);
                }
                else
                {
                    // The loop keeps going for the remaining rows in this pass even after
                    // stopService.
                    stopService(new Intent(getBaseContext(), My_service.class));
                }
            }

        }
        else
        {
            stopService(new Intent(getBaseContext(), My_service.class));
        }
    }
    private void  startUploadData(String historyid,String admin_id,String user_id,String mcq_id,String total_time,String accuracy,ArrayList<Answernew>subjectpload){
        // One RequestQueue serves every upload of this service; it is stopped in onDestroy.
        if (queue == null) {
            queue = Volley.newRequestQueue(getBaseContext());
        }
        JSONObject jsonObject=new JSONObject();
        try {
            JSONArray jsonArray=new JSONArray();
            for(int k=0;k<subjectpload.size();k++){
                JSONObject jsonObject1=new JSONObject();
                jsonObject1.put("subject_id",subjectpload.get(k).getSubjectId());
                jsonObject1.put("subject_name",subjectpload.get(k).getSubjctName());
                jsonObject1.put("correct_marks",subjectpload.get(k).getCORMarks());
                jsonObject1.put("wrong_marks",subjectpload.get(k).getWORMarks());
                jsonObject1.put("total_marks",subjectpload.get(k).getToTalMarks());
                jsonArray.put(jsonObject1);
            }
            // Body shape: admin_id, user_id, mcq_id, total_time, accuracy, and "subjects", an
            // array of one object per subject.
            jsonObject.put("admin_id",admin_id);

            jsonObject.put("user_id",user_id);
            jsonObject.put("mcq_id",mcq_id);
            jsonObject.put("total_time",total_time);
            jsonObject.put("accuracy",accuracy);
            jsonObject.put("subjects",jsonArray);
            Log.d("Value_b",jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,"https://results.example/apinew/mcq_results",jsonObject,
                response -> {
                    uploading.remove(historyid);
                    Log.d("response LIVE_", String.valueOf(response));
                    try {
                        UPDATE_SERVER update_server=new UPDATE_SERVER();
                        update_server.update_answer_history_data(historyid);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, error -> {
                    uploading.remove(historyid);
                    Log.d("response LIVE_", error.toString());
                });
        int socketTimeout = 20000;
        // 20000 ms initial timeout, one retry, multiplier 1.0. The retry waits 20000 + 20000 × 1.0
        // = 40000 ms, so a request can take about 60 s. That is longer than the 20 s pass
        // interval, so passes skip the history until its reply or error comes.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(retryPolicy);
        uploading.add(historyid);
        queue.add(jsonObjectRequest);
    }
    @Override
    public void onStart(Intent intent, int startid) {


    }
    @Override
    public void onCreate() {


Log.d("START","Yes creadtedd");


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (queue != null) {
            queue.stop();
        }

        Log.d("START","Yes destroyed");
    }
}
