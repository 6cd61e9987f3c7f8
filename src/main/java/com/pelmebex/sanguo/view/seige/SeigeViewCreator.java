/*
 * Opens the siege screens in response to messages. Message -653 puts up the city panel and asks
 * the server for that city. The 12802 join reply either swaps the panel for the team window or
 * explains why entry was refused. getGameTime turns the model's server time into hour, minute and
 * second in GMT+8, and the join reply compares the hour to 20.
 */
package com.pelmebex.sanguo.view.seige;

import android.os.Message;
import android.widget.Toast;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.seige.team.SeigeTeamView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;

public class SeigeViewCreator implements IBindable {

    //攻城列表界面消息监听
    @BindToMessage(-653)
    public void onReceiver_PLAYER_INFO_TIPS(Message message1) {
        SeigeView v = (SeigeView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.seige_city_panel, null);
        // obj must be an Integer city id. It becomes the argument of the 2800 request, whose 12800
        // reply fills the panel through SeigeViewController.
        int seigeCityId=(Integer)message1.obj;
        GameMain.getInstance().getGameStage().setMainWindow(v, true);
        GameModel.getInstance().getModelDataRoot().getLegionModelData();
        GameModel.getInstance().getModelDataRoot().getFormationModelData();
        GameModel.getInstance().getModelDataRoot().getGeneralModelData();
        GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2800,seigeCityId),12800);
    }

    //进入布阵界面
    @BindToMessage(12802)
    public void onSeige_join_resp(Message m) {
        if (Log.enable) Log.i("seige", "seige_join_resp:" + m.obj.toString());
        JSONArray ja = (JSONArray) m.obj;
        // Code 0 is a successful join. The panel is cleared, element 1 gives the city id, and the
        // team view is initialised with that id before it goes on stage. Then boost data (2804 to
        // 12804) and team data (2806 to 12806) are requested for the same city.
        if (ja.optInt(0) == 0) {

            GameMain.getInstance().getGameStage().setMainWindow(null, false);
            int cityId=ja.optInt(1);
            SeigeTeamView v = (SeigeTeamView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.seige_team, null);
            v.init(cityId);
            GameMain.getInstance().getGameStage().setTeamWindow(v, true);
            //请求加成数据
            if (Log.enable) Log.i("seige", "seige_boostModelUpdate_req:" + cityId);
            Message msg = ProtocolDefine.makeProtocolMsg(2804, cityId);
            GameMain.getInstance().sendMsgToServer(msg, 12804);
            //攻城战队伍数据
            if (Log.enable) Log.i("seige", "seige_teamInfoUpdate_req:" +  cityId);
            Message msg1 = ProtocolDefine.makeProtocolMsg(2806, cityId);
            GameMain.getInstance().sendMsgToServer(msg1, 12806);

        } else if (ja.optInt(0) == 2) { //2 不在入场时间
            // For code 2, the toast and the 2800 refresh happen only outside hour 20; inside hour
            // 20 the reply is ignored.
            if (getGameTime()[0] != 20) {
                ToastMgr.getInstance().showToast("已过组队时间");

                GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2800, ja.optInt(1)), 12800);
                if (Log.enable) Log.i("siege_join_resp", "服务器返回ja.optInt(0)=" + ja.optInt(0) + "  ja.optInt(1)" + ja.optInt(1));
            }

        } else if (ja.optInt(0) == 3) { //3 队伍已满，不可入场
            ToastMgr.getInstance().showToast("队伍已满");
        } else if (ja.optInt(0) == 4) { //4 入场之前军团加入未满2小时，不可入场
            ToastMgr.getInstance().showToast("您加入军团未满2小时，不可参与攻城战");
        } else if (ja.optInt(0) == 5) { //5 不满足团长设置的等级限制，不可入场
            ToastMgr.getInstance().showToast("您不满足团长设置的等级限制，无法入场");
        } else {
            // Codes other than 0 and 2 to 5 get a long platform Toast instead of ToastMgr.
            Toast.makeText(GameMain.getInstance().getActivity(), "非法操作", Toast.LENGTH_LONG).show();
        }

    }


    public int[] getGameTime() {
        //游戏时间
        long cuTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
        // The fixed pattern keeps the substring offsets below valid: characters 11-13 are HH,
        // 14-16 are mm and 17-19 are ss. For example, "yyyy-MM-dd 20:07:45" gives {20, 7, 45}.
        SimpleDateFormat format = Common.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 强制设置时区为北京时间
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date date = Common.getDate(cuTime);
        String c_date = format.format(date);
        int hour = Integer.parseInt(c_date.substring(11, 13));
        int minute = Integer.parseInt(c_date.substring(14, 16));
        int second = Integer.parseInt(c_date.substring(17, 19));

        int[] time = {hour, minute, second};
        if (Log.enable) Log.i("seige_game_time", hour + "时" + minute + "分" + second + "秒");
        if (Log.enable) Log.i("seige_count_time", "游戏时间:" + cuTime);
        if (Log.enable)
            Log.i("seige_count_time", "游戏时间:" + c_date + "字符长度" + c_date.length());
        if (Log.enable)
            Log.i("seige_count_time", "游戏时间" + c_date.substring(11, 13) + "时" + c_date.substring(14, 16) + "分" + c_date.substring(17, 19) + "秒");
        // Element 0 is the hour, 1 the minute and 2 the second, each parsed from the formatted
        // text rather than computed from the milliseconds.
        return time;
    }

    public boolean isBindValid() {
        return true;
    }
}
