/*
 * Holds the client's game data tree and keeps it in step with server messages. The lone instance
 * sets a ModelDataRoot as its model data and registers a private MessageProcessor with GameMain.
 * Each @BindToMessage method of that processor gets a Message whose obj is a JSONArray, takes out
 * a payload and sometimes an index key, and hands them to updateModelData from ModelBase under a
 * short dotted path. Some handlers then call notifyUpdated with the matching sub-model, some write
 * Gson-parsed lists straight into a sub-model, and many skip the write when a leading result code
 * is not zero. No handler is registered until the first getInstance call has run the constructor.
 */
package com.pelmebex.sanguo.model;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏主数据存储模块 GameModel
 */
public class GameModel extends ModelBase {
    // 单例模式
    private static GameModel _instance = null;


    /**
     * Lazily builds the single model on first call, and that first call is also what registers the
     * message handlers. Later calls return the same object, so each getInstance() inside the
     * handlers below reaches this same model.
     */
    public static GameModel getInstance() {
        if (_instance == null)
            _instance = new GameModel();
        return _instance;
    }

    /**
     * The processor is a non-static inner class, so its handlers call updateModelData and
     * notifyUpdated on this model. Field initialisers run before the constructor body, so the
     * processor already exists when the constructor binds it.
     */
    private final MessageProcessor _messageProcessor = new MessageProcessor();

    private GameModel() {
        // The root is set before the processor is bound, so any handler that runs finds _modelData
        // in place. getModelDataRoot depends on this value being a ModelDataRoot.
        setModelData(new ModelDataRoot());
        // 注册消息绑定processor
        GameMain.getInstance().bindIBindableToMessage(_messageProcessor);
    }

    /**
     * 获得GameModelData的object的根
     */
    public ModelDataRoot getModelDataRoot() {
        // The cast holds because the constructor stores a ModelDataRoot. If a different type were
        // set later through setModelData, this call would throw ClassCastException.
        return (ModelDataRoot) _modelData;
    }

    /**
     * Every handler reads msg.obj as a JSONArray. A payload is taken from element 0 when it covers
     * a whole section, or from element 1 or 2 when earlier elements carry an id or a result code.
     * A key string "[]" means no index. "[n]" or "[n,m]" gives one number for each list level in
     * the dotted path.
     */
    private class MessageProcessor implements IBindable {

        @Override
        public boolean isBindValid() {
            // Always returns true, so this binding never reports itself invalid.
            return true;
        }

        @BindToMessage(13700)
        public void receive_gem_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_gem_update_resp");

            String dataPath = "gmd";
            // Only element 1 is read and element 0 is ignored. If element 1 is missing or is not
            // an object, optJSONObject returns null and that null is what gets passed on.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            updateModelData(dataPath, "[]", jo);
        }

        @BindToMessage(12500)
        public void receive_mainTarget_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_mainTarget_update_resp");

            String dataPath = "mt";
            // Same shape as the gem handler: element 1 holds the main target data, merged at the
            // "mt" root with no index.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            updateModelData(dataPath, "[]", jo);
        }

        @BindToMessage(10508)
        public void receive_equipment_item_remove_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "equipment_item_remove_resp");

            String dataPath = "eq.el";
            // The item index comes from element 0. For obj [15] the keys are "[15]". optInt
            // returns 0 when the element is missing or not numeric, which gives "[0]".
            String keys = "[" + ((JSONArray) msg.obj).optInt(0) + "]";
            JSONObject jo2 = new JSONObject();
            try {
                // No item data is read from this message. The "_E" slot gets an empty string
                // instead of an item object, and only the index from element 0 picks the entry.
                jo2.put("_E", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateModelData(dataPath, keys, jo2);
        }

        @BindToMessage(10507)
        public void receive_equipment_item_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "equipment_item_update_resp");

            String dataPath = "eq.el";
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            // For obj [15, {...}] the keys are "[15]" and the payload is {"_E": {...}} at "eq.el".
            // If element 1 is not an object, jo is null and JSONObject.put with a null value
            // removes the key, so the payload becomes {}.
            String keys = "[" + ((JSONArray) msg.obj).optInt(0) + "]";

            JSONObject jo2 = new JSONObject();
            try {
                jo2.put("_E", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateModelData(dataPath, keys, jo2);
        }

        @BindToMessage(10500)
        public void receive_equipment_model_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "equipment_model_update_resp");

            String dataPath = "eq";
            // Whole equipment section: the payload is element 0, with no id before it.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);

            updateModelData(dataPath, "[]", jo);
        }

        @BindToMessage(10400)
        public void receive_player_info_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_player_info_update_resp");

            String dataPath = "pi";
            // Player info as a whole object from element 0, written at the "pi" root. The 10202
            // handler below writes to the same path.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);
        }

        @BindToMessage(10605)
        public void receive_warpath_raiders_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_warpaath_raiders_update_resp");

            String dataPath = "wr";
            // Raiders data comes from element 0 and is merged at "wr" without an index.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);
        }

        @BindToMessage(10604)
        public void receive_warpath_add_defeated_warpath_army_Info_resp(
                Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_warpath_add_defeated_warpath_army_Info_resp");

            // This path has two list levels, "pdl" with its "_E" element and then "dai". That is
            // why the key string below holds two numbers, while the payload is wrapped in a single
            // "_E".
            String dataPath = "wp"
                    + ".pdl._E" + ".dai";

            JSONObject jo2 = new JSONObject();
            try {
                // The army data is element 2. Elements 0 and 1 are only used as indexes. If
                // element 2 is not an object, the "_E" entry is dropped and jo2 stays {}.
                jo2.put("_E", ((JSONArray) msg.obj).optJSONObject(2));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // For obj [3, 7, {...}] the keys become "[3,7]", which matches the two list levels in
            // dataPath.
            String keys = "["
                    + ((JSONArray) msg.obj).optInt(0) // stageId
                    + "," + ((JSONArray) msg.obj).optInt(1) // locationId
                    + "]";

            if (Log.enable)
                Log.e("GameModel", "warpath_add_defeated_warpath_army_id_resp jo2 : " + jo2);

            updateModelData(dataPath, keys, jo2);
        }

        @BindToMessage(10600)
        public void receive_warpath_map_progress_data_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "warpath_map_progress_data_update_resp");

            String dataPath = "wp"
                    + ".pdl";

            // Progress for one map entry: element 0 is its index in "wp.pdl", element 1 is the
            // data wrapped under "_E".
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            JSONObject jo2 = new JSONObject();
            try {
                jo2.put("_E", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Built after the payload, but the order does not matter here. Both are only read from
            // msg.obj before the single updateModelData call.
            String keys = "[" + ((JSONArray) msg.obj).optInt(0) + "]";
            updateModelData(dataPath, keys, jo2);
        }

        @BindToMessage(10900)
        public void receive_world_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_world_update_resp");

            String dataPath = "wd";
            // Whole world data from element 0, merged at "wd". The 10901 handler below updates one
            // city inside its "vcl" list.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);

            updateModelData(dataPath, "[]", jo);
        }

        @BindToMessage(10901)
        public void receive_world_visible_city_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_world_visible_city_update_resp");

            // The path ends at the list and the data is wrapped in "_E", so the "_E" level
            // appears only on the payload.
            String dataPath = "wd" + ".vcl";

            // Element 1 is the city data and element 0 is its id. For obj [42, {...}] this writes
            // {"_E": {...}} at "wd.vcl" with keys "[42]".
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            String keys = "["
                    + ((JSONArray) msg.obj).optInt(0) // cityId
                    + "]";

            JSONObject jo2 = new JSONObject();
            try {
                jo2.put("_E", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            updateModelData(dataPath, keys, jo2);
        }


        @BindToMessage(11000)
        public void receive_mainCastle_model_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_mainCastle_model_update_resp");

            String dataPath = "mc";
            // Whole main castle model from element 0. The two handlers below change its "bl" and
            // "cl" lists one entry at a time.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);
        }

        @BindToMessage(11001)
        public void receive_mainCastle_building_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_mainCastle_building_update_resp");

            // 更新BuildInfo
            String dataPath = "mc" + ".bl";
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            // Element 0 gives the building's index in "mc.bl". For obj [2, {...}] the keys are
            // "[2]".
            String keys = "[" + ((JSONArray) msg.obj).optInt(0) + "]";
            JSONObject jo2 = new JSONObject();

            //更新单个建筑信息
            try {
                jo2.put("_E", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateModelData(dataPath, keys, jo2);
        }

        @BindToMessage(11002)
        public void receive_mainCastle_build_cd_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_mainCastle_build_cd_update_resp");

            // 更新BuildingCD
            String dataPath = "mc" + ".cl"
                    + "._E";
            // Unlike 11001, the "_E" level sits in the path here, so the payload is passed without
            // wrapping. The index still comes from element 0.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            String keys = "[" + ((JSONArray) msg.obj).optInt(0) + "]";

            updateModelData(dataPath, keys, jo);
        }

        @BindToMessage(11100)
        public void receive_local_page_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_local_page_update_resp");

            String localDataPath = "lo";

            // Layout read here: element 0 city id, element 1 page number, element 2 page data
            // object.
            JSONArray ja = (JSONArray) msg.obj; // rawData
            JSONObject localJo = new JSONObject();
            try {
                localJo.put("ci", ja.optInt(0)); // cityId
                localJo.put("pn", ja.optInt(1)); // pageNumber
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String localKeys = "[]";
            // First write: the current city and page number are stored at "lo" before the page
            // list entry is updated by the second write.
            updateModelData(localDataPath, localKeys, localJo);

            String dataPath = "lo"
                    + ".pdl";
            JSONObject jo = ja.optJSONObject(2); // rawData
            // The page index comes from the page object's own "pi" field, not from a separate
            // array element. So element 2 must be an object, or this line throws
            // NullPointerException.
            String keys = "[" + jo.optInt("pi") + "]"; //pageIndex

            JSONObject jo2 = new JSONObject();
            try {
                jo2.put("_E", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Second write: for page data {"pi":4,...} this stores {"_E": page} at "lo.pdl" with
            // keys "[4]".
            updateModelData(dataPath, keys, jo2);
        }


        //征召
        @BindToMessage(11300)
        public void receive_conscription_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_conscription_update_resp");

            String dataPath = "ms";

            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            JSONObject jo2 = new JSONObject();
            try {
                // The payload is wrapped under "co" and written at "ms". The food market and tax
                // handlers below use "fm" and "tx", so the three messages each target their own
                // child of "ms".
                jo2.put("co", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateModelData(dataPath, "[]", jo2);
        }

        //粮市
        @BindToMessage(11303)
        public void receive_foodMarket_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_foodMarket_update_resp");

            String dataPath = "ms";

            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            JSONObject jo2 = new JSONObject();
            try {
                // Same "ms" path as conscription, but the data sits under "fm".
                jo2.put("fm", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateModelData(dataPath, "[]", jo2);
        }


        //税收
        @BindToMessage(11308)
        public void receive_tax_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_tax_update_resp");

            String dataPath = "ms";

            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            JSONObject jo2 = new JSONObject();
            try {
                // Tax data goes under "tx" inside "ms", just as the two handlers above do.
                jo2.put("tx", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateModelData(dataPath, "[]", jo2);
        }


        // 返回已征召列表
        @BindToMessage(10806)
        public void receive_recruit_recruited_general_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_recruit_recruited_general_update_resp");

            // One recruited-general entry: element 0 is its index in "ge.rdl", element 1 its data
            // wrapped under "_E".
            String dataPath = "ge" + ".rdl";
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            String keys = "[" + ((JSONArray) msg.obj).optInt(0) + "]";
            JSONObject jo2 = new JSONObject();
            try {
                jo2.put("_E", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateModelData(dataPath, keys, jo2);
        }

        // 10808	增加武将列表数据
        @BindToMessage(10808)
        public void receive_recruit_addOrRemove_active_general_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_recruit_addOrRemove_active_general_resp");

            String dataPath = "ge" + ".agl";
            // Writes into "ge.agl" with the wrapper form. The 10807 handler below writes the same
            // list with "_E" placed in the path instead.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            String keys = "[" + ((JSONArray) msg.obj).optInt(0) + "]";
            JSONObject jo2 = new JSONObject();
            try {
                jo2.put("_E", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateModelData(dataPath, keys, jo2);
        }

        //返回武将Id队列
        @BindToMessage(10807)
        public void receive_recruit_active_general_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_recruit_active_general_update_resp");

            // The "_E" level is in the path, so jo is passed unwrapped. The key still comes from
            // element 0, e.g. obj [6, {...}] gives "[6]".
            String dataPath = "ge" + ".agl._E";
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);

            String keys = "[" + ((JSONArray) msg.obj).optInt(0) + "]";
            updateModelData(dataPath, keys, jo);
        }


        // 10810	武将入队
        @BindToMessage(10810)
        public void receive_recruit_add_canRecruit_generalRawId_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_recruit_add_canRecruit_generalRawId_resp" + "!!!!! TODO!!!!!");
            // Writes nothing to the model. Instead it builds a protocol message from id 800 and
            // sends it to the server, passing the second argument 0 as is.
            GameMain.getInstance()
                    .sendMsgToServer(
                            ProtocolDefine.makeProtocolMsg(800), 0);
        }


        //更新阵法数据
        @BindToMessage(10801)
        public void receive_format_model_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_format_model_update_resp");

            String dataPath = "fo";
            // Whole formation model from element 0, merged at "fo".
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);

            updateModelData(dataPath, "[]", jo);
        }


        //更新阵法单个数据
        @BindToMessage(10816)
        public void receive_format_formation_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_format_formation_update_resp");

            String dataPath = "fo" + ".fl";

            // The formation payload here is an array, not an object. If element 1 is not an array,
            // optJSONArray returns null, the "_E" key is not stored, and the payload is {}.
            JSONArray ja = ((JSONArray) msg.obj).optJSONArray(1);
            JSONObject jo = new JSONObject();

            try {
                jo.put("_E", ja);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Element 0 gives the formation's index in "fo.fl". For obj [1, [...]] the keys are
            // "[1]".
            String keys = "[" + ((JSONArray) msg.obj).optInt(0) + "]";

            updateModelData(dataPath, keys, jo);
        }

        //训练数据更新
        @BindToMessage(10803)
        public void receive_train_model_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_train_model_update_resp");

            String dataPath = "tr";
            // Training data from element 0, merged at the "tr" root.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);

            updateModelData(dataPath, "[]", jo);
        }

        //科技模块更新
        @BindToMessage(10802)
        public void receive_science_model_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_science_model_update_resp");

            String dataPath = "sc";
            // Science data from element 0, merged at "sc".
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);
        }

        //  更新武将数据
        @BindToMessage(10800)
        public void receive_general_model_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_general_model_update_resp");

            String dataPath = "ge";

            // Whole general model from element 0. The handlers above for "ge.rdl" and "ge.agl"
            // update single entries inside it.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);
        }


        //  更新美女数据
        @BindToMessage(14600)
        public void receive_harem_cards_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_harem_cards_update_resp");

            String dataPath = "sg";

            // This log line is not guarded by Log.enable, so the whole message is logged every
            // time.
            Log.e("GameModel", msg.obj.toString());
            JSONArray ja = (JSONArray) msg.obj;
            // Element 0 chooses the action. optInt returns 0 when it is missing, so the default
            // merge branch runs. Values above 7 or below 0 match no branch and change nothing.
            int actionId = ja.optInt(0);
            if (actionId == 0) { // 默认response
                JSONObject jo = ja.optJSONObject(1);
                // Actions 0 and 4 to 7 all merge element 1 into "sg" the same way. Only 1, 2 and 3
                // take other routes.
                updateModelData(dataPath, "[]", jo);
            } else if (actionId == 1) { // 追加美女
                // Element 1 must be an object whose "cl" is a JSON array. Anything else throws at
                // this cast or at cl.toString().
                JSONArray cl = (JSONArray) ja.optJSONObject(1).opt("cl");
                // The anonymous TypeToken subclass keeps the generic type List<ShowGirl>, so Gson
                // builds ShowGirl objects instead of plain maps.
                Type listType = new TypeToken<List<ShowGirl>>() {
                }.getType();
                List<ShowGirl> list = AssetsFileLoader.getInstance().getGson().fromJson(cl.toString(), listType);
                // Appending goes straight to the show girl sub-model and skips updateModelData.
                // Any notification depends on what addShowGirlList does.
                GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
                        .addShowGirlList(list);
            } else if (actionId == 2) { // 删除美女
                JSONArray cl = ja.optJSONObject(1)
                        .optJSONArray("cl");
                // "cl" here is a list of ids, e.g. [4,9] is parsed into the int array {4, 9},
                // which is then removed from the show girl list.
                int[] ids = AssetsFileLoader.getInstance().getGson().fromJson(cl.toString(), int[].class);
                GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
                        .delIdFromShowGirlList(ids);
            } else if (actionId == 3) { // 更新美女
                JSONArray cl = (JSONArray) ja.optJSONObject(1).opt("cl");
                Type listType = new TypeToken<List<ShowGirl>>() {
                }.getType();
                // Same parsing as the append branch, but the list is handed to updateShowGirlList,
                // so existing entries are changed instead of new ones added.
                List<ShowGirl> list = AssetsFileLoader.getInstance().getGson().fromJson(cl.toString(), listType);
                GameModel.getInstance().getModelDataRoot().getShowGirlModelData()
                        .updateShowGirlList(list);
            } else if (actionId == 4) { // update Num
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
            } else if (actionId == 5) { // 美人停留的位置
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
            } else if (actionId == 6) { // 修改美人状态
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
            } else if (actionId == 7) { // 一键征召
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
            }
        }

        //资源更新
        @BindToMessage(11200)
        public void receive_resource_model_data_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_resource_model_data_update_resp");
            String dataPath = "res";
            // Resource data from element 0, merged at "res".
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);

            updateModelData(dataPath, "[]", jo);
        }

        // 10509	探访部队信息
        @BindToMessage(10509)
        public void receive_Delegate_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_Delegate_update_resp");

            String dataPath = "de";

            // Delegate data from element 0, merged at the "de" root.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);
        }

        // 10511	商店更新
        @BindToMessage(10511)
        public void receive_Shop_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_Shop_update_resp");
            String dataPath = "sh";

            // Shop data from element 0, merged at "sh".
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);
        }

        //装备列表分批更新
        @BindToMessage(10513)
        public void receive_equipment_list_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_equipment_list_update_resp");
            String dataPath = "eq.el";


            JSONArray ja = (JSONArray) msg.obj; // rawData
            // Element 0 is a string of JSON text, not a nested JSONArray. It is parsed by Gson,
            // not by org.json.
            String data = ja.optString(0);
            // optBoolean returns false when element 1 is missing, so such a batch is appended
            // without any notification.
            boolean isFinish = ja.optBoolean(1);


            // TypeToken keeps List<Equipment>, so Gson builds Equipment objects for this batch.
            Type listType = new TypeToken<List<Equipment>>() {
            }.getType();
            List<Equipment> list = AssetsFileLoader.getInstance().getGson().fromJson(data, listType);

            // Each batch is appended to the existing list, and this handler never clears it. Three
            // batches of 50 items leave 150 more entries than before the first.
            GameModel.getInstance().getModelDataRoot().getEquipmentModelData()
                    .getEquipmentList().addAll(list);

            // 全部update完毕后才notify update
            if (isFinish == true) {
                // The notification fires once, after the batch flagged as the last, and passes the
                // whole equipment list. The earlier batches only append.
                notifyUpdated(dataPath, null
                        , GameModel.getInstance().getModelDataRoot().getEquipmentModelData()
                                .getEquipmentList()
                        , new Object[]{});
            }
        }

        // 12906  匹斗   返回匹斗对战动画纪录
        @BindToMessage(12906)
        public void receive_kingCompetition_history_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_kingCompetition_history_resp");
            String dataPath = "kh";

            // History data is element 1. It is merged first, and then notifyUpdated gets the
            // updated history sub-model.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            updateModelData(dataPath, "[]", jo);

            notifyUpdated(dataPath, null,
                    GameModel.getInstance().getModelDataRoot()
                            .getKingHistoryModelData(), new Object[]{});
        }

        // 12901	匹斗	返回当期资讯纪录
        @BindToMessage(12901)
        public void receive_kingCompetition_stage_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_kingCompetition_stage_resp");
            String dataPath = "ks";

            // Stage data is element 0 here, unlike the history handler, which reads element 1.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);

            notifyUpdated(dataPath, null,
                    GameModel.getInstance().getModelDataRoot()
                            .getKingStageModelData(), new Object[]{});
        }

        // 12900	匹斗    更新匹斗相关协议
        @BindToMessage(12900)
        public void receive_kingCompetition_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_kingCompetition_update_resp");

            String dataPath = "kc";
            // Writes "kc" with no notifyUpdated call, unlike the other competition handlers
            // nearby.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);

            updateModelData(dataPath, "[]", jo);

        }

        // 12905	匹斗    返回封王纪录
        @BindToMessage(12905)
        public void receive_kingCompetition_office_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_kingCompetition_office_resp");
            String dataPath = "kor";

            // Element 1 is merged at "kor". The notification then passes the rank list sub-model,
            // not a model named after the path.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);

            updateModelData(dataPath, "[]", jo);

            notifyUpdated(dataPath, null
                    , GameModel.getInstance().getModelDataRoot().getKingOffcialRankList()
                    , new Object[]{});

        }

        // 12200	决斗设施  决斗更新
        @BindToMessage(12200)
        public void receive_workshop_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_workshop_update_resp");
            String dataPath = "ws";

            // Workshop data from element 0 is merged, then the workshop sub-model is passed to
            // notifyUpdated.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);

            notifyUpdated(dataPath, null
                    , GameModel.getInstance().getModelDataRoot().getWorkshopModelData()
                    , new Object[]{});
        }

        //主线任务完成状态
        @BindToMessage(12100)
        public void receive_mainQuest_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_mainQuest_update_resp");
            String dataPath = "mq";

            // Main quest data from element 0, merged at "mq" without a notification.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);
        }


        // cd单个更新
        @BindToMessage(11901)
        public void receive_cd_cdInfo_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_cd_cdInfo_update_resp");


            String dataPath = "cd"
                    + ".cl";

            // Element 0 must be an object, since its "id" is read below to build the key.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            JSONObject jo2 = new JSONObject();
            try {
                jo2.put("_E", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The index comes from the payload itself. For {"id":5,...} the keys are "[5]" and the
            // payload {"_E": {...}} goes into "cd.cl". A payload without "id" gives "[0]".
            String keys = "[" + jo.optInt("id") + "]";

            if (Log.enable)
                Log.e("GameModel", "receive_cd_cdInfo_update_resp keys:" + keys);

            updateModelData(dataPath, keys, jo2);
        }

        // cd数据整体更新
        @BindToMessage(11900)
        public void receive_cd_modelData_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_cd_modelData_update_resp");

            String dataPath = "cd";
            // Whole CD model from element 0. The 11901 handler above updates single entries of its
            // "cl" list.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);

            GameModel.getInstance().getModelDataRoot().getCdModelData();
        }

        // 11700	联盟model数据更新
        @BindToMessage(11700)
        public void receive_legion_modelDate_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_legion_modelDate_update_resp");

            String dataPath = "le";

            // Legion data from element 0, merged at "le".
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);


        }


        //前端要从后台发过来的数据
        @BindToMessage(11800)
        public void gameInfo_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "gameInfo_update_resp");


            GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
            String dataPath = "gi";
            // Game info from element 0, merged at "gi" without an index.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);
            updateModelData(dataPath, "[]", jo);


            // Set after the merge, in whole seconds since the epoch, with the remainder cut off:
            // 1,234,567 ms becomes 1234.
            getInstance().getModelDataRoot().getGameInfoModelData()
                    .loginClientTime = System.currentTimeMillis() / 1000;// 客户端登录时系统时间

        }


        // 11400	邮件更新
        @BindToMessage(11400)
        public void receive_mail_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_mail_update_resp");

            String dataPath = "ma";
            // Mail data from element 0, merged at "ma".
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);

            updateModelData(dataPath, "[]", jo);
        }


        // 11500	每日任务发生变化，更新每日数据
        @BindToMessage(11500)
        public void receive_dailyQuest_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_dailyQuest_update_resp");

            String dataPath = "que";
            // Daily quest data from element 0, merged at "que".
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);

            updateModelData(dataPath, "[]", jo);


        }


        // 12606 	王者之间   或缺当前用户再排名上前xx名的数据
        @BindToMessage(12606)
        public void receive_arena_history_player_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_arena_history_player_resp");

            String dataPath = "ah";

            // The player list is element 1, merged at "ah" and then sent to the celebrity list
            // sub-model's listeners.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            updateModelData(dataPath, "[]", jo);

            notifyUpdated(dataPath, null
                    , GameModel.getInstance().getModelDataRoot().getCelebrityListModelData()
                    , new Object[]{});


        }


        // 14706	战网晋级数据更新
        @BindToMessage(14706)
        public void receive_battleNet_promotion_resp(Message msg) {
            if (Log.enable)
                Log.i("GameModel", "receive_battleNet_promotion_resp");

            JSONArray ja = (JSONArray) msg.obj;
            // Element 0 is a result code, and only 0 leads to a write. A missing code also reads
            // as 0 through optInt.
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success
            if (Log.enable)
                Log.e("GameModel", "result code:" + isSuccess);

            // With any other code, neither the model nor its listeners are touched.
            if (isSuccess == 0) {
                JSONObject jo = ja.optJSONObject(1);
                String dataPath = "bsp";
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getBattleNetPromotionModelData(), new Object[]{});
            }
        }


        // 14703	战网状态数据更新
        @BindToMessage(14703)
        public void receive_battleNet_getState_resp(Message msg) {
            if (Log.enable)
                Log.i("GameModel", "receive_battleNet_getState_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success
            if (Log.enable)
                Log.e("GameModel", "result code:" + isSuccess);

            if (isSuccess == 0) {
                // Same result-code rule: on code 0, element 1 is merged at "bsmd" and the battle
                // net state sub-model is notified.
                JSONObject jo = ja.optJSONObject(1);
                String dataPath = "bsmd";
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getBattleNetStateModelData(), new Object[]{});
            }
        }


        // 14704	战网报名数据更新
        @BindToMessage(14704)
        public void receive_battleNet_signUp_update_resp(Message msg) {
            if (Log.enable)
                Log.i("GameModel", "receive_battleNet_signUp_update_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success
            if (Log.enable)
                Log.e("GameModel", "result code:" + isSuccess);

            if (isSuccess == 0) {
                // On code 0, sign-up data from element 1 goes to "bsumd", and then the sign-up
                // sub-model is notified.
                JSONObject jo = ja.optJSONObject(1);
                String dataPath = "bsumd";
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getBattleNetSignUpModelData(), new Object[]{});
            }
        }


        // 14303	科举历史数据更新
        @BindToMessage(14303)
        public void receive_exam_history_resp(Message msg) {
            if (Log.enable)
                Log.i("GameModel", "receive_exam_history_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success
            if (Log.enable)
                Log.e("GameModel", "result code:" + isSuccess);

            if (isSuccess == 0) {
                // On code 0, exam history from element 1 is merged at "hmd".
                JSONObject jo = ja.optJSONObject(1);
                String dataPath = "hmd";
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getHistoryModelData(), new Object[]{});
            }
        }


        // 14302	科举排行数据更新
        @BindToMessage(14302)
        public void receive_exam_top_resp(Message msg) {
            if (Log.enable)
                Log.i("GameModel", "receive_exam_top_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success
            if (Log.enable)
                Log.e("GameModel", "result code:" + isSuccess);

            if (isSuccess == 0) {
                // On code 0, the ranking from element 1 goes to "tmd", followed by a notification
                // with the top sub-model.
                JSONObject jo = ja.optJSONObject(1);
                String dataPath = "tmd";
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getTopModelData(), new Object[]{});
            }
        }


        // 14300	科举数据更新
        @BindToMessage(14300)
        public void receive_exam_update_resp(Message msg) {
            if (Log.enable)
                Log.i("GameModel", "receive_exam_update_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success
            if (Log.enable)
                Log.e("GameModel", "result code:" + isSuccess);

            if (isSuccess == 0) {
                // On code 0, exam data from element 1 is merged at "emd" and the exam sub-model is
                // notified.
                JSONObject jo = ja.optJSONObject(1);
                String dataPath = "emd";
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getExamModelData(), new Object[]{});
            }
        }


        // 14100	推荐数据更新
        @BindToMessage(14100)
        public void receive_recommend_update_resp(Message msg) {
            if (Log.enable)
                Log.i("GameModel", "recommend_update_resp");

            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success
            if (Log.enable)
                Log.e("GameModel", "result code:" + isSuccess);

            if (isSuccess == 0) {
                // On code 0, recommendation data from element 1 goes to "rmd".
                JSONObject jo = ja.optJSONObject(1);
                String dataPath = "rmd";
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getRecommendModelData(), new Object[]{});
            }
        }


        // 13900	消费活动数据更新
        @BindToMessage(13900)
        public void receive_consumption_activity_info_resp(Message msg) {
            // Logs under the tag "PlayerInfoDataUpdateProcessor" instead of "GameModel", and the
            // message text is included in the log.
            if (Log.enable)
                Log.i("PlayerInfoDataUpdateProcessor", "receive_consumption_activity_info_resp" + msg.toString());

            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success
            if (Log.enable)
                Log.e("PlayerInfoDataUpdateProcessor", "result code:" + isSuccess);

            if (isSuccess == 0) {
                // On success, the merge at "xf" is the only effect. No notifyUpdated call follows.
                JSONObject jo = ja.optJSONObject(1);
                String dataPath = "xf";
                updateModelData(dataPath, "[]", jo);
            }
        }


        // 13706	宝石兑换数据更新
        @BindToMessage(13706)
        public void receiver_gem_exchangeUpdate_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receiver_gem_exchangeUpdate_resp");

            String dataPath = "gemd";
            JSONArray ja = (JSONArray) msg.obj;
            // The code is read but not logged. Only 0 leads to the "gemd" merge and the gem
            // exchange notification.
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success

            if (isSuccess == 0) {
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getGemExchangeModelData(), new Object[]{});
            }
        }


        // 13320	天下争霸——获取主城军事信息
        @BindToMessage(13320)
        public void receiver_kindomFight_snapshot_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receiver_kindomFight_snapshot_resp");

            String dataPath = "kfs";
            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success

            if (isSuccess == 0) {
                // Snapshot data from element 1 is merged at "kfs" when the code is 0.
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getSnapshotModelData(), new Object[]{});
            }
        }


        // 13315	天下争霸——更新势力占领城市数量及其影响力
        @BindToMessage(13315)
        public void receiver_kindomFight_updatePowerAndInfluence(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receiver_kindomFight_powerAndInfluence_resq");

            String dataPath = "kf";
            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success

            if (isSuccess == 0) {
                JSONObject jo = ja.optJSONObject(1);
                // GameModel.getInstance() returns this same outer model, so this is the same call
                // as the plain updateModelData used elsewhere.
                GameModel.getInstance().updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot().getKindomFightModelData(),
                        new Object[]{});
            }
        }


        // 13314	天下争霸——获取势力占领城市数量及其影响力
        @BindToMessage(13314)
        public void receiver_kindomFight_powerAndInfluence_resq(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receiver_kindomFight_powerAndInfluence_resq");

            String dataPath = "kf";
            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success

            if (isSuccess == 0) {
                JSONObject jo = ja.optJSONObject(1);
                // Writes the same "kf" path and notifies the same sub-model as the 13315 handler,
                // so the two messages have the same effect on the model.
                GameModel.getInstance().updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot().getKindomFightModelData(),
                        new Object[]{});
            }
        }


        // 13312	天下争霸——获取战报
        @BindToMessage(13312)
        public void receiver_kindomFight_battleHistory_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receiver_kindomFight_battleHistory_resp");

            String dataPath = "bh";
            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success

            if (isSuccess == 0) {
                // On code 0, battle report data from element 1 goes to "bh".
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getBattleHistoryModelData(), new Object[]{});
            }
        }

        // 13306	天下争霸——发送王历史信息
        @BindToMessage(13306)
        public void receiver_kindomFight_history_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receiver_kindomFight_history_resp");

            String dataPath = "kks";
            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success

            if (isSuccess == 0) {
                // On code 0, king history from element 1 is merged at "kks".
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getKindomFightKingHistoryModelData(), new Object[]{});
            }
        }


        // 13317	天下争霸——自己队伍信息更新
        @BindToMessage(13317)
        public void receiver_kindomFight_teamInfoUpdate_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receiver_kindomFight_teamInfoUpdate_resp");

            String dataPath = "kt";
            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success

            if (isSuccess == 0) {
                // On code 0, team data from element 1 is merged at "kt" and the team info
                // sub-model is notified.
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getKindomTeamInfoModelData(), new Object[]{});
            }
        }


        // 13301	天下争霸——获取申请列表
        @BindToMessage(13301)
        public void receive_kindomFight_applyList_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_kindomFight_applyList_resp");

            String dataPath = "al";
            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success

            if (isSuccess == 0) {
                // On code 0, the apply list from element 1 goes to "al".
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getApplyListModelData(), new Object[]{});
            }
        }



        // 13311	天下争霸——获取兵强马壮信息
        @BindToMessage(13311)
        public void receive_kindomFight_kingDetail_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_kindomFight_kingDetail_resp");

            String dataPath = "kd";
            JSONArray ja = (JSONArray) msg.obj;
            int isSuccess = ja.optInt(0); // (isSuccess == 0) for success

            if (isSuccess == 0) {
                // On code 0, king detail data from element 1 is merged at "kd".
                JSONObject jo = ja.optJSONObject(1);
                updateModelData(dataPath, "[]", jo);
                notifyUpdated(dataPath, null,
                        getInstance().getModelDataRoot()
                                .getKingDetailModelData(), new Object[]{});
            }
        }


        // 13000	商贸数据更新
        @BindToMessage(13000)
        public void receive_business_update_resp(Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_business_update_resp");

            String dataPath = "bs";
            // There is no result code here. Element 1 is always merged at "bs" and then notified,
            // whatever element 0 holds.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(1);
            updateModelData(dataPath, "[]", jo);
            notifyUpdated(dataPath, null,
                    getInstance().getModelDataRoot()
                            .getBusinessModelData(), new Object[]{});
        }

        // 10202	玩家开始新游戏
        @BindToMessage(10202)
        public void receive_role_info_resp(final Message msg) {
            if (Log.enable)
                Log.e("GameModel", "receive_role_info_resp");

            getInstance().getModelDataRoot().getPlayerInfoData();
            final String dataPath = "pi";

            // Element 0 must be an object, because length() is called on it below.
            JSONObject jo = ((JSONArray) msg.obj).optJSONObject(0);

            // An empty object writes nothing and sends nothing. Only a non-empty one updates "pi"
            // and sends the follow-up message.
            if (jo.length() != 0) {
                updateModelData(dataPath, "[]", jo);
                // A new Message with arg1 set to 601 is handed straight to
                // UnionLoginViewCreator.receiveMsg, after the player info has been written.
                Message SDKmsg = new Message();
                SDKmsg.arg1 = 601;
                UnionLoginViewCreator.getInstance().receiveMsg(SDKmsg);
            }
        }
    }

}
