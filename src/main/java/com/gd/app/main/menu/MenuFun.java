/*
 * Performs the menu's update check. It copies the installed com.gd.android APK to
 * UpdateManager.SAVE_PATH as apkOld.apk, takes that copy's MD5, and posts the MD5 with the
 * installed version code to NetUtil.updateUrl. The public checkUpdate wraps the reply in a
 * listener that decodes GBK JSON, passes the version to UpdateManager and stores the other fields
 * as response parameters before calling the caller's callback. Whether the copy succeeded decides
 * if the request carries flag "1" or "2".
 */
package com.gd.app.main.menu;

import android.content.Context;
import android.content.pm.PackageManager;

import com.gd.android.Activity.AbstractFragmentFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.volley.data.RequestManager;
import com.gd.common.update.UpdateManager;
import com.gd.common.util.net.ByteArrayRequest;
import com.gd.common.util.net.NetUtil;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.md5.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFun extends AbstractFragmentFun {
    
  /** 验证是否需要更新 */
  public void checkUpdate(final Request request, final Response response, final ICallBack callBack){
    // Single-element arrays let the anonymous listener assign results to captured final locals.
    // Each default stays in place for any field that parsing does not reach.
    final String[] version = {"-1"};
    final String[] path = {""};
    final String[] apkName = {""};
    final String[] flag = {""};
    final String[] patchName = {""};
    final String[] updateMessage = {""};
    ResponseListener responseListener = new ResponseListener() {
      @Override
      public void onResponse(byte[] jsonStr) {
        try {
          // getString throws for a missing key. A failure therefore leaves that field and every
          // later one at its default, while earlier fields keep their parsed values.
          JSONObject json = new JSONObject(new String(jsonStr,"gbk"));
            version[0] = json.getString("version");
            path[0] = json.getString("path");
            apkName[0] = json.getString("apkName");
            
            flag[0] = json.getString("flag");
            patchName[0] = json.getString("patchName");
            updateMessage[0] = json.getString("updateMessage");
            
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // This runs even after a parse failure. If "version" was never read, the default "-1" sets
        // the remote version to -1.
        UpdateManager.setRemoteVersion(Integer.parseInt(version[0]));
        response.addParameter("path", path[0]);
        response.addParameter("apkName", apkName[0]);
        response.addParameter("flag", flag[0]);
        response.addParameter("patchName", patchName[0]);
        response.addParameter("updateMessage", updateMessage[0]);
        // The callback runs for every reply that reaches this listener, parsed or not. Request
        // errors go to the inherited errorListener instead.
        callBack.callBack(request, response);
      }    
    };
    checkUpdate(responseListener, this.errorListener, getFragment().getActivity());   
  }

  /**
   * Builds the POST parameters and queues the request on RequestManager; the reply reaches
   * listener or errorListener.
   */
  protected void checkUpdate(ResponseListener listener, com.android.volley.Response.ErrorListener errorListener,
      Context context) {

    final Map<String, String> params = new HashMap<String, String>();

    String flag = "";
    try {
        // A missing package leaves flag as an empty string, which later selects flag "2".
        flag=backupApplication(fragment.getActivity().getPackageManager().getApplicationInfo("com.gd.android", 0).sourceDir, UpdateManager.SAVE_PATH+"apkOld.apk");
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
    }
    
    // The MD5 is taken from the copy, not from the installed APK. An IOException while hashing
    // leaves md5 as an empty string.
    String path = UpdateManager.SAVE_PATH+"apkOld.apk";
    File local = new File(path);
    String md5 = "";
    try {
        md5 = MD5Util.getFileMD5String(local);
    } catch (IOException e) {
        e.printStackTrace();
    }
    
    
    int verCode = -1;
    // Only a "success" from backupApplication sends flag "1" with the real version code. Any other
    // result sends flag "2" with code "-1", because verCode is read only in this branch.
    if(flag!=null && flag.equals("success")){
      try {
          verCode = context.getPackageManager().getPackageInfo("com.gd.android", 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
      }
  
      params.put("systemName", "androidapp");
      params.put("flag", "1");
      params.put("code", String.valueOf(verCode));
      params.put("md5", md5);
      RequestManager.addRequest(new ByteArrayRequest(com.gd.android.Activity.Request.Method.POST,  
              NetUtil.updateUrl, listener, errorListener) {  
      
          @Override  
          protected Map<String, String> getParams() {  
              return params;  
          }  

      }, context);
    }else{
      params.put("systemName", "androidapp");
      params.put("flag", "2");
      params.put("code", String.valueOf(verCode));
      params.put("md5", md5);
      RequestManager.addRequest(new ByteArrayRequest(com.gd.android.Activity.Request.Method.POST,  
              NetUtil.updateUrl, listener, errorListener) {  
      
          @Override  
          protected Map<String, String> getParams() {  
              return params;  
          }  

      }, context);
    }
  }
  
  //备份现用的apk
  private String backupApplication(String pathName,String dest){
      // Null or empty paths are rejected before any file is touched.
      if(pathName==null || pathName.length()==0 || dest==null || dest.length()==0){
          return "illegal parameters";
      }
      
      FileInputStream in = null;
      try{
          File apkFile = new File(pathName);
          if(apkFile.exists()){
              in = new FileInputStream(apkFile);
          }else{
              return pathName+" doesn't exist!";
          }
      }catch(FileNotFoundException e){
          e.printStackTrace();
          return e.getMessage();
      }
      
      
      FileOutputStream out = null;
      // Creates dest's parent directories, e.g. "/a/b/apkOld.apk" creates "/a/b". A dest with no
      // '/' creates none.
      int index = dest.lastIndexOf('/');
      if(index!=-1){
          File tmp = new File(dest.substring(0,index));
          tmp.mkdirs();
      }
      
      try{
          out = new FileOutputStream(dest);
          byte[] buffer = new byte[1024];
          int slen = 0 ;
          // Copies in 1024-byte chunks until read returns -1 at end of file.
          while((slen=in.read(buffer, 0, buffer.length))!=-1){
              out.write(buffer,0,slen);
          }
          return "success";
      }catch(IOException e){
          e.printStackTrace();
          return e.getMessage();
      }finally{
          // A return inside finally replaces the pending result, so a failing close returns its
          // message even after the copy reached "success".
          if(out!=null){
              try{
                  out.close();
              }catch(IOException e){
                  e.printStackTrace();
                  return e.getMessage();
              }
          }
          if(in!=null){
              try{
                  in.close();
              }catch(IOException e){
                  e.printStackTrace();
                  return e.getMessage();
              }
          }
      }      
  }
}
