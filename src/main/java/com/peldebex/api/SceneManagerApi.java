/*
 * Static entry points for editing, querying, running and deleting scenes, and for editing key
 * voices and TV channels. Each method hands its arguments unchanged, callback included, to an
 * overload on the object returned by f.a(). No method returns a value; any result reaches the
 * caller through ScnenCallback.
 */
package com.peldebex.api;

import com.peldebex.d.f;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SceneManagerApi {

    public static void editVoiceForKey(String keyId,String voiceType,String userId,String hlname,String panelId,int cid,ScnenCallback callback){
        f.a().a(keyId, voiceType,  userId,  hlname,  panelId,  cid,  callback);
    }

    public static void editTvChannel(String channelId,String callerid,String channelNumber ,String channelName ,String remote ,List<String> keyId ,int cid,ScnenCallback callback){
        f.a().a( channelId, callerid, channelNumber,  channelName , remote, keyId,  cid, callback);

    }

    public static void editScene(Map<String ,Object> ActionReq,ScnenCallback callback){
        f.a().a(ActionReq, callback);
    }

    public static void editSceneForV1(Map<String ,Object> ActionReq,List<Map<String ,Object>> Scenearray,ScnenCallback callback){
        f.a().a(ActionReq,Scenearray, callback);
    }

    public static void qryScenes(ScnenCallback callback){
        f.a().a( callback);
    }


    /**
     * Unlike the no-argument qryScenes, which calls a(callback), this passes the map to b, so the
     * two queries take separate paths.
     */
    public static void qryScenes(Map<String ,Object> sybo,ScnenCallback callback){
        f.a().b(sybo, callback);
    }


    public static void qryScenesByType(String type,ScnenCallback callback){
        f.a().a(type, callback);
    }

    public static void qrySceneById(int sceneid,ScnenCallback callback){
        f.a().a(sceneid, callback);
    }

    /**
     * Shares its (int, callback) signature with qrySceneById, but calls b instead of a.
     */
    public static void execScene(int sceneid,ScnenCallback callback){
        f.a().b(sceneid, callback);
    }

    /**
     * Calls c, while delSceneById calls d with the same arguments.
     */
    public static void delSceneV1ById(int sceneid,ScnenCallback callback){
        f.a().c( sceneid, callback);
    }


    public static void delSceneById(int sceneid,ScnenCallback callback){
        f.a().d(sceneid, callback);
    }

    public static void delSceneAction(int sceneid,int actionid,ScnenCallback callback){
        f.a().a(sceneid,actionid, callback);
    }

    public static void editSceneAction(int sceneid, JSONArray keysnew, ScnenCallback callback){
        f.a().a(sceneid, keysnew, callback);
    }







    /**
     * Receives a JSONObject on success through onResult, or a Throwable through onError.
     */
    public interface ScnenCallback {
        void onResult(JSONObject response);
        void onError(Throwable error);
    }

}
