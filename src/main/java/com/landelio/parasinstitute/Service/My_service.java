/*
 * Runs as a background service that re-uploads stored quiz results. Every 20 s a pass reads the
 * pending results from UPDATE_SERVER and fetches each history's per-subject rows from
 * RESLT_SUBJECT. It then posts them as JSON through a shared Volley queue and, when the server
 * replies, calls update_answer_history_data for that history. The uploading list records histories
 * whose post is still in flight, so later passes skip them. The service stops itself when a pass
 * finds no pending results, or when a history has no subject rows.
 */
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
        // new Handler() binds to the calling thread's looper, and onStartCommand runs on the main
        // thread. The passes therefore run there, as do Volley's callbacks, which Volley delivers
        // on the main thread, so uploading is only touched from one thread.
        handler = new Handler();
        // The first pass runs 20 s after start. Each run re-posts itself, so passes repeat on this
        // Handler until the service is destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadPendingResults();
                handler.postDelayed(this, timer_thread);
            }
        }, timer_thread);

        return START_NOT_STICKY;
    }
    /**
     * One pass of the upload loop. stopService only asks for the service to stop, and onDestroy
     * runs later, so the loop still finishes the pass after a history with no subject rows
     * triggers it.
     */
    private void uploadPendingResults(){
        ArrayList<Answernew>pendingResults=new ArrayList<>();
        ArrayList<Answernew>subjectRows=new ArrayList<>();
        ArrayList<Answernew>subjects=new ArrayList<>();
        UPDATE_SERVER update_server=new UPDATE_SERVER();
        RESLT_SUBJECT subjectTable=new RESLT_SUBJECT();
        pendingResults=update_server.get_All_DATA();
        if(pendingResults.size()>0) {
            for (int i = 0; i < pendingResults.size(); i++) {
                Log.d("Yes_Data",pendingResults.get(i).getHistoryId());
                String admin_id=pendingResults.get(i).getAdminId();
                String user_id=pendingResults.get(i).getUserid();
                String mcq_id=pendingResults.get(i).getMcqid();
                String total_time=pendingResults.get(i).getToaltime();
                String accuracy=pendingResults.get(i).getAccurecy();
                String historeId=pendingResults.get(i).getHistoryId();
                if (uploading.contains(historeId)) {
                    // Its post is still waiting for a reply.
                    continue;
                }
                subjectRows=subjectTable.get_All_DATA(historeId);
                // A single list is reused for each history. This works because startUploadData
                // builds the JSON body synchronously, before the next iteration clears the list.
                subjects.clear();
                if(subjectRows.size()>0) {
                    for (int u = 0; u < subjectRows.size(); u++) {
                        // Copies only the five subject fields that go into the request body.
                        Answernew subject=new Answernew();
                        subject.setSubjectId(subjectRows.get(u).getSubjectId());
                        subject.setSubjctName(subjectRows.get(u).getSubjctName());
                        subject.setCORMarks(subjectRows.get(u).getCORMarks());
                        subject.setWORMarks(subjectRows.get(u).getWORMarks());
                        subject.setToTalMarks(subjectRows.get(u).getToTalMarks());
                        Log.d("SUBJECT_DATA",subjectRows.get(u).getSubjectId());
                        subjects.add(subject);
                    }
                    startUploadData(historeId,admin_id,user_id,mcq_id,total_time,accuracy,subjects);
                }
                else
                {
                    stopService(new Intent(getBaseContext(), My_service.class));
                }
            }

        }
        else
        {
            stopService(new Intent(getBaseContext(), My_service.class));
        }
    }
    /**
     * Builds the body {admin_id, user_id, mcq_id, total_time, accuracy, subjects:[…]}, with one
     * subjects element per subject row. For example, two rows give two objects, each holding
     * subject_id, subject_name, correct_marks, wrong_marks and total_marks. It then queues a POST.
     */
    private void  startUploadData(String historyid,String admin_id,String user_id,String mcq_id,String total_time,String accuracy,ArrayList<Answernew>subjects){
        // One RequestQueue serves every upload of this service; it is stopped in onDestroy.
        if (queue == null) {
            queue = Volley.newRequestQueue(getBaseContext());
        }
        JSONObject jsonObject=new JSONObject();
        try {
            JSONArray jsonArray=new JSONArray();
            for(int k=0;k<subjects.size();k++){
                JSONObject subjectJson=new JSONObject();
                subjectJson.put("subject_id",subjects.get(k).getSubjectId());
                subjectJson.put("subject_name",subjects.get(k).getSubjctName());
                subjectJson.put("correct_marks",subjects.get(k).getCORMarks());
                subjectJson.put("wrong_marks",subjects.get(k).getWORMarks());
                subjectJson.put("total_marks",subjects.get(k).getToTalMarks());
                jsonArray.put(subjectJson);
            }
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
                    // The id is removed on both reply and error, so the next pass can post this
                    // history again if it is still pending. Only a reply leads to
                    // update_answer_history_data.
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
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(retryPolicy);
        // The id is marked before the request is queued, so a pass that runs before any callback
        // skips this history.
        uploading.add(historyid);
        queue.add(jsonObjectRequest);
    }
    /**
     * Left empty. onStartCommand is overridden without calling super, so the framework never
     * reaches this callback.
     */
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
        // Drops the self-re-posting runnable; without this the chain would keep running on the
        // main looper after the service is gone.
        handler.removeCallbacksAndMessages(null);
        if (queue != null) {
            // Stops Volley's dispatcher threads, so requests still queued are not sent.
            queue.stop();
        }

        Log.d("START","Yes destroyed");
    }
}
