/*
 * Shows a lecture PDF from the app's private files, with the window marked secure and the screen
 * kept on. The stored copy is tried first, and every open attempt reports usage through
 * PermissionRepo. If the PDF view reports a load error, the file at the "doc" URL is downloaded
 * once on an AsyncTask into the same private file name and opened again. A second error, or no
 * network, closes the activity. The downloadTried flag ties the error listener to that single
 * retry.
 */
package com.landelio.parasinstitute;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.landelio.parasinstitute.Repo.PermissionRepo;
import com.landelio.parasinstitute.bean.Lecture;
import com.landelio.parasinstitute.bean.UsedPermissionInfo;
import com.landelio.parasinstitute.util.SharedPreference;
import com.landelio.parasinstitute.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

public class Pdf_view extends AppCompatActivity {
    private String pdfUrl = "https://github.github.com/training-kit/downloads/github-git-cheat-sheet.pdf";
    /**
     * Replaced by the "file_name" extra in onCreate. It is both the name the first open reads and
     * the name the retry download writes into.
     */
    private String pdfFileName = "My_pdfhrthghfgf.pdf";
    PDFView pdfView;
    ProgressDialog progressDialog;
    private Lecture lecture;
    /**
     * Starts false and is set just before the retry download begins. From then on, any load error
     * closes the activity instead of downloading again.
     */
    private boolean downloadTried;

    @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pdf_view);
            pdfView = findViewById(R.id.pdfView);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the PDF is
        // shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         // The "filename" extra carries the Lecture, not a file name. It must be present, because
         // every open attempt reads it in recordUsage.
         lecture= (Lecture) getIntent().getSerializableExtra("filename") ;
        // pdfUrl is overwritten by the "doc" extra, so the URL set in the field is only the value
        // before onCreate runs.
        pdfUrl=getIntent().getStringExtra("doc");
               pdfFileName=getIntent().getStringExtra("file_name");
            // Opens whatever copy is already stored. If it can't be loaded, the error listener in
            // open_pdf decides whether to download.
            open_pdf(pdfFileName);
        }

        private void SET()
        {
            // nextInt(999999) gives 0 to 999998, and %06d pads it to six digits. For example, 42
            // becomes "000042", so the name is "000042" followed by pdfFileName.
            int rr = new Random().nextInt(999999);
            String fileName = String.format("%06d", rr)+ pdfFileName;
            downloadAndOpen(fileName);

        }


        /**
         * Downloads pdfUrl into the app's private file called filename on a background thread, then
         * opens that file on the main thread once the download succeeds.
         */
        private void downloadAndOpen(String filename)
        {
            new AsyncTask<Void, Integer, Boolean>() {
                @Override
                protected void onPreExecute() {
                    // Created in onPreExecute on the main thread. Each exit path of download_pdf
                    // dismisses it.
                    progressDialog = new ProgressDialog(Pdf_view.this);
                    progressDialog.setMessage("Downloading");
                    progressDialog.show();
                }

                @Override
                protected Boolean doInBackground(Void... voids) {

                    return download_pdf();
                }

                @Override
                protected void onPostExecute(Boolean downloaded) {
                    // On false nothing is done here, because the catch blocks in download_pdf
                    // already handled the failure.
                    if (downloaded) {
                        open_pdf(filename);
                        Toast.makeText(Pdf_view.this, "Download completed...!! please click again to open pdf", Toast.LENGTH_LONG).show();

                    }
                }

                private Boolean download_pdf() {
                    try {
                       // The returned File is not kept. The actual target is opened by
                       // openFileOutput below.
                       getFileStreamPath(filename);
                            // MODE_PRIVATE truncates any earlier copy with the same name, so a
                            // partial download from before is replaced rather than appended
                            // to. Both streams are closed however the download ends.
                            try (FileOutputStream fileOutputStream= openFileOutput(filename, Context.MODE_PRIVATE)) {
                                URL url=new URL(pdfUrl);
                                URLConnection conection=url.openConnection();
                                conection.connect();
                                conection.getContentLength();
                                // The bytes come from url.openStream(), which is a separate
                                // request from the connection opened just above.
                                try (InputStream inputStream= new BufferedInputStream(url.openStream(),8192)) {
                                    // Each read fills at most 500000 bytes, and only count bytes
                                    // are written. A short last read therefore adds no stale bytes
                                    // from the earlier one.
                                    byte[] data= new byte[500000];
                                    long total =0;
                                    int  count;
                                    while ((count=inputStream.read(data))!=-1)
                                    {
                                        total+=count;
                                       fileOutputStream.write(data,0,count);
                                    }
                                }
                                progressDialog.dismiss();
                                fileOutputStream.flush();
                                // Reached only after the whole stream has been copied into the
                                // file.
                                return true;
                            }
                            catch (Exception e)
                            {
                                // open_pdf records the use and touches views, so it runs on the
                                // main thread.
                                runOnUiThread(() -> open_pdf(pdfFileName));
                                progressDialog.dismiss();
                            }
                    }
                    catch (Exception e)
                    {
                        // This catch only sees exceptions thrown outside the inner
                        // try-with-resources or from its catch block, since the inner catch takes
                        // every Exception.
                        progressDialog.dismiss();
                    }
                    // Returned from either catch path, so onPostExecute skips the reopen.
                    return false;
                }

            }.execute();
        }

    /**
     * Builds a usage record from the lecture's admin id, id and name, plus the stored user and
     * registration ids. It carries the current time twice, formatted by Utils.getTime and as raw
     * epoch milliseconds, and passes the record to PermissionRepo. open_pdf calls it on every
     * attempt, so a reopen after download reports usage again.
     */
    private void recordUsage() {
        UsedPermissionInfo usedPermissionInfo=new UsedPermissionInfo();
        usedPermissionInfo.setAdminId(lecture.getAdminId());
        usedPermissionInfo.setUserId(SharedPreference.getInstance(this)
                .getString("user_id"));
        usedPermissionInfo.setRegId(SharedPreference.getInstance(this)
                .getString("registerd"));
        usedPermissionInfo.setLectureId(lecture.getId());
        usedPermissionInfo.setLecture(lecture.getName());
        usedPermissionInfo.setDateTime(Utils.getTime(System.currentTimeMillis()));
        usedPermissionInfo.setLastUpdate(System.currentTimeMillis()+"");
        PermissionRepo permissionRepo=new PermissionRepo();
        permissionRepo.updateUsedPermissionInfo(usedPermissionInfo);
    }

    /**
     * getFileStreamPath resolves the name inside the same private directory that openFileOutput
     * writes to, so a downloaded file is found by name.
     */
    private void open_pdf(String filename) {

            try
            {
                // Runs before loading. If lecture is null, the exception lands in the catch below,
                // which shows a toast and loads nothing.
                recordUsage();
                File PdfFile= getFileStreamPath(filename);
                pdfView.fromFile(PdfFile)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                // A failed load is retried by downloading again only when a
                                // network is available and no download was tried yet; a second
                                // download would fetch the same file. Otherwise the activity
                                // closes, because there is nothing to show.
                                if (downloadTried)
                                {
                                    Toast.makeText(Pdf_view.this, String.valueOf(t), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                                else if (Utils.networkConnectivity(Pdf_view.this))
                                {
                                    // The retry downloads into pdfFileName, the intent's file name,
                                    // which is the same name the first open attempt read from.
                                    downloadTried = true;
                                    downloadAndOpen(pdfFileName);

                                }else {
                                    Toast.makeText(Pdf_view.this, "No internet connection..!!", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }
                        })
                        .enableAntialiasing(true)
                        .spacing(0)
                        .load();
            }catch (Exception e)
            {
                // The activity stays open here, unlike the error-listener paths, which call
                // finish.
                Toast.makeText(Pdf_view.this, String.valueOf(e), Toast.LENGTH_LONG).show();
            }


        }


    /**
     * Fetches a URL over HTTPS and hands the stream to the PDF view. A non-200 response leaves the
     * stream null, and a non-HTTPS URL fails the cast and returns null.
     */
    class Pdfstream extends AsyncTask<String,Void,InputStream>
    {
        @Override
        protected InputStream doInBackground(String... urls) {
            InputStream inputStream= null;

                try
                {
                    URL url=new URL(urls[0]);
                    HttpsURLConnection connection=(HttpsURLConnection)url.openConnection();
                    if (connection.getResponseCode()==HttpURLConnection.HTTP_OK)
                    {
                        inputStream=new BufferedInputStream(connection.getInputStream());
                    }
                    return inputStream;

                }catch (Exception e)
                {

                    return null;
                }

        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Runs on the main thread with whatever doInBackground returned, including null.
            pdfView.fromStream(inputStream).load();
        }
    }
    }
