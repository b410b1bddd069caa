/*
 * Catches uncaught exceptions app-wide and writes each one, with device details, to a timestamped
 * log file before passing it to the previously installed handler. init stores the context and
 * installs this object as the default handler, so it must be called before any crash can be
 * logged. uncaughtException then delegates to handleException, which builds the report and
 * forwards the crash to the saved handler.
 */
package com.aldezo.Utility;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler{


    /**
     * Eagerly created singleton; the private constructor makes getInstanceMyCrashHandler the only
     * way to reach it.
     */
    private static CrashHandler crashHandler = new CrashHandler();//单例

    private CrashHandler(){
    }

    public static CrashHandler getInstanceMyCrashHandler(){
        return crashHandler;
    }


    private Context context;
    Thread.UncaughtExceptionHandler defaultExceptionHandler;

    public void init(Context context){

        this.context = context;
        // Saved before being replaced, so that each crash still reaches the previous handler
        // afterwards.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();//获取默认的未捕获的异常处理器 用于处理非用户处理的异常
        Thread.setDefaultUncaughtExceptionHandler(this);//设置默认的未捕获的异常处理器 用于处理非用户处理的异常
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException forwards to the saved handler itself and returns true, so this branch
        // never forwards a second time.
        if (!handleException(thread, ex) && defaultExceptionHandler != null) {//如果异常被用户处理，或是没有默认的异常处理器，则用户自己处理，否则交给默认的异常处理器进行处理
            defaultExceptionHandler.uncaughtException(thread, ex);
        }    }

    private boolean handleException(Thread thread, Throwable ex) {
        boolean result = true;
        StringBuilder sb = new StringBuilder();
        long startTimer = System.currentTimeMillis();
        SimpleDateFormat formatter    =    new SimpleDateFormat    ("yyyy年MM月dd日   HH:mm:ss     ");
        Date    curDate     =   new    Date(System.currentTimeMillis());
        String    str    =    formatter.format(curDate);
        sb.append(str);
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        String errorresult = writer.toString();
        sb.append(errorresult);
        sb.append("\n");
        try {

            // If the path helper returns null, no file is written, but the crash is still
            // forwarded below.
            String logDir = BoboUtility.GetApplicationRootPath("log");
            if(logDir != null){
                // The name follows yyyy-MM-dd_HH-mm-ss of the time handling began, so two crashes
                // in the same second write to one file and the later one overwrites it.
                String fileName = logDir + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(startTimer) + ".log";
                TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String content = "";
                if(mTm != null){
                    content += "dname:" + Build.MODEL + "\r\n";
                    String deviceId = null;
                    try {
                        deviceId = mTm.getDeviceId();
                    } catch (SecurityException e) {
                        // Newer systems refuse the device id to ordinary apps; it is logged as null.
                    }
                    content += "aname:" + deviceId + "\r\n";
                    content += "aver:" + Build.VERSION.RELEASE+"\r\n";
                    content += "sww:" + String.valueOf(context.getResources().getDisplayMetrics().widthPixels)+"\r\n";
                    content += "shh:" +  String.valueOf(context.getResources().getDisplayMetrics().heightPixels)+"\r\n";

                    content += "ver:"+BoboUtility.getVersionName(context) +"\r\n-------------------------------------\r\n";
                }

                // The device header is written only when the telephony service is available; the
                // stack trace always follows.
                content +=errorresult;

                FileOutputStream ostream = new FileOutputStream(fileName);
                ostream.write( content.getBytes() );
                ostream.close();
            }

        }
        catch (Exception e) {
            // A write failure is printed and swallowed, so the crash is still forwarded.
            e.printStackTrace();
        }
        defaultExceptionHandler.uncaughtException(thread, ex);
        return result;

    }
}
