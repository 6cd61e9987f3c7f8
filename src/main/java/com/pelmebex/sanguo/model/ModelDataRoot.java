/*
 * Holds the client's per-feature model objects in one root, with each field mapped to a short JSON
 * key through Gson's @SerializedName, and hands each model out through a getter. Most getters
 * create their model lazily: when the field is null they store a new empty object, send a request
 * to the server through GameMain.sendMsgToServer, and return the empty object at once, before any
 * reply arrives. Several getters call others first, so a single call can send a chain of requests,
 * for example general after science and equipment. Some fields are created with the root, and
 * their getters skip the request or have no null check at all.
 */
package com.pelmebex.sanguo.model;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.arena.CelebrityListModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetPromotionModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetSignUpModelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetStateModelData;
import com.pelmebex.sanguo.model.business.BusinessModelData;
import com.pelmebex.sanguo.model.business.BusinessRankingModelData;
import com.pelmebex.sanguo.model.cd.CdModelData;
import com.pelmebex.sanguo.model.equipment.DelegateModelData;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.model.equipment.ShopModelData;
import com.pelmebex.sanguo.model.exam.ExamModelData;
import com.pelmebex.sanguo.model.exam.HistoryModelData;
import com.pelmebex.sanguo.model.exam.TopModelData;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.gem.GemExchangeModelData;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.general.ScienceModelData;
import com.pelmebex.sanguo.model.general.TrainModelData;
import com.pelmebex.sanguo.model.kindomFight.ApplyListModelData;
import com.pelmebex.sanguo.model.kindomFight.BattleHistoryModelData;
import com.pelmebex.sanguo.model.kindomFight.KindomFightModelData;
import com.pelmebex.sanguo.model.kindomFight.KindomTeamInfoModelData;
import com.pelmebex.sanguo.model.kindomFight.KingDetailModelData;
import com.pelmebex.sanguo.model.kindomFight.SnapshotModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingCompetitionModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingHistoryModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingOffcialRankList;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.legion.LegionModelData;
import com.pelmebex.sanguo.model.local.LocalModelData;
import com.pelmebex.sanguo.model.mail.MailModelData;
import com.pelmebex.sanguo.model.mainTarget.MainTargetModelData;
import com.pelmebex.sanguo.model.maincastle.MainCastleModelData;
import com.pelmebex.sanguo.model.mcSubsystem.McSubSystemModel;
import com.pelmebex.sanguo.model.playerInfo.ConsumptionActivityMessageModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.model.quest.MainQuestModelData;
import com.pelmebex.sanguo.model.quest.RecommendModelData;
import com.pelmebex.sanguo.model.resource.ResModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirlModelData;
import com.pelmebex.sanguo.model.warpath.WarpathModelData;
import com.pelmebex.sanguo.model.warpath.WarpathRaidersModelData;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.model.world.WorldModelData;

/**
 * 游戏模型类的根
 */
public class ModelDataRoot extends ModelDataSimple {
    /**
     * 各model数据的序列化键
     */
    public final static String PLAYER_INFO_MODEL_DATA = "pi";


    //竞技场俊杰挑战列表
    public final static String ARENA_HOSTORY_MODEL_DATA = "ah";

    public final static String LOCAL_DATA = "lo";
    public final static String MAIN_CASTLE_DATA = "mc";
    public final static String WORLD_MODEL_DATA = "wd";
    /**
     * 世界地图战役
     */
    public final static String WARPATH_MODEL_DATA = "wp";
    /**
     * This annotation uses the literal "wp" rather than WARPATH_MODEL_DATA. They hold the same
     * string today, but editing the constant alone would not move this field's key.
     */
    @SerializedName("wp")
    private WarpathModelData warpathModelData;


    /**
     * 世界地图战役攻略
     */
    public final static String WARPATH_RAIDERS_DATA = "wr";

    /**
     * These keys must stay distinct from one another. Two fields sharing one key would make Gson
     * reject the class as declaring that JSON name twice.
     */
    public final static String GENERAL_MODEL_DATA = "ge";
    public final static String EQUIPMENT_MODEL_DATA = "eq";
    public final static String SHOWGIRL_MODEL_DATA = "sg";
    public final static String FORMATION_MODEL_DATA = "fo";
    public final static String TRAIN_MODEL_DATA = "tr";
    public final static String SCIENCE_MODEL_DATA = "sc";
    public final static String RES_DATA = "res";
    public final static String MC_SUBSYSTEM_MODEL_DATA = "ms";
    public final static String QUEST_DAILY_DATA = "que";
    public final static String MAIN_TARGET_DATA = "mt";

    /**
     * Short keys such as "sh", "de" and "cd" share one flat namespace with all the other constants
     * here, including longer ones like "bsumd".
     */
    public final static String SHOP_DATA = "sh";
    public final static String DELEGATE_DATA = "de";
    public final static String BUSINESS_MODEL_DATA = "bs";
    public final static String BUSINESS_RANKING_MODEL_DATA = "br";
    public final static String MAIL_DATA = "ma";
    public final static String GAME_INFO = "gi";
    public final static String LEGION = "le";
    
    public final static String CD = "cd";
    /**
     * 主线任务
     */
    public final static String MAIN_QUEST = "mq";
    public final static String WORKSHOP_DATA = "ws";
    /**
     * KINGCOMPETITION_DATA and KINGSTAGE_DATA are separate keys, but their two getters send the
     * same server request, as shown further down.
     */
    public final static String KINGCOMPETITION_DATA = "kc";
    public final static String KINGSTAGE_DATA = "ks";
    public final static String KINGOFFCIALRANK_DATA = "kor";
    public final static String KINGHISTORY_DATA = "kh";
    public final static String KING_DETAIL_MODEL_DATA = "kd";

    public final static String APPLY_LIST_MODEL_DATA = "al";
    /**
     * 国情信息
     */
    public final static String KINDOMFIGHT_TEAMINFO_MODEL_DATA = "kt";
    /**
     * 国战王座历史
     */
    public final static String KINDOMFIGHT_KINGSTORY_MODEL_DATA = "kks";
    /**
     * 国战战役概要
     */
    public final static String KINDOMFIGHT_MODEL_DATA = "kf";
    /**
     * 国战快照
     */
    public final static String KINDOMFIGHT_SNAPSHOT_MODEL_DATA = "kfs";
    /**
     * 国战战役战报
     */
    public final static String KINDOMFIGHT_BATTLEHISTORY_MODEL_DATA = "bh";
    /**
     * 宝石
     */
    public final static String GEM_MODEL_DATA = "gmd";
    /**
     * 宝石兑换
     */
    public final static String GEMEXCHANGE_MODEL_DATA = "gemd";
    /**
     * 推荐武将
     */
    public final static String RECOMMEND_MODEL_DATA = "rmd";
    
    /**
     * 消费活动消息
     */
    public static final String CONSUMPTION_ACTIVITY_MESSAGE="xf";

    /**
     * 科举
     */
    public final static String EXAM_MODEL_DATA = "emd";

    public final static String EXAM_TOP_MODEL_DATA = "tmd";

    public final static String EXAM_HISTORY_MODEL_DATA = "hmd";

    /**
     * 群雄报名
     */
    public final static String BATTLENET_SIGNUP_MODEL_DATA = "bsumd";
    /**
     * 群雄状态
     */
    public final static String BATTLENET_STATE_MODEL_DATA = "bsmd";

    /**
     * 群雄晋级赛直播
     */
    public final static String BATTLENET_PROMOTION_MODEL_DATA = "bsp";

    /**
     * Fields left null here are built on the first call to their getter, and that getter decides
     * whether a request goes to the server along with it.
     */
    @SerializedName(LOCAL_DATA)
    private LocalModelData localModelData;

    /**
     * getPlayerInfoData fills this field with an empty object if needed. Other getters read the
     * kindom id and player id from the PlayerInfoData reached through GameModel.
     */
    @SerializedName(PLAYER_INFO_MODEL_DATA)
    private PlayerInfoData playerInfoData = null;

    @SerializedName(MAIN_CASTLE_DATA)
    private MainCastleModelData mainCastleModelData;

    @SerializedName(WORLD_MODEL_DATA)
    private WorldModelData worldModelData;

    /**
     * Created with the root, so getWorkshopModelData's null branch and its 2200 request run only
     * once this field has become null.
     */
    @SerializedName(WORKSHOP_DATA)
    WorkshopModelData workshopModelData = new WorkshopModelData();

    /**
     * Also created with the root. Its getter never sends a request, even when it has to rebuild
     * the object.
     */
    @SerializedName(WARPATH_RAIDERS_DATA)
    WarpathRaidersModelData warpathRaidersModelData = new WarpathRaidersModelData();

    @SerializedName(GENERAL_MODEL_DATA)
    private GeneralModelData generalModelData;
    @SerializedName(EQUIPMENT_MODEL_DATA)
    private EquipmentModelData equipmentModelData;
    /**
     * getDailyQuestModelData returns this field as it is, with no null check, so a null stored
     * here reaches the caller unchanged.
     */
    @SerializedName(QUEST_DAILY_DATA)
    private DailyQuestModelData questDailyModelData = new DailyQuestModelData();
    /**
     * As with the daily quest field, getMcSubSystemModelData has no null check, so this
     * initializer is the only place the object is created in this class.
     */
    @SerializedName(MC_SUBSYSTEM_MODEL_DATA)
    private McSubSystemModel mcSubSystemModelData = new McSubSystemModel();
    @SerializedName(FORMATION_MODEL_DATA)
    private FormationModelData formationModelData;


    @SerializedName(TRAIN_MODEL_DATA)
    private TrainModelData trainModelData;

    @SerializedName(SCIENCE_MODEL_DATA)
    private ScienceModelData scienceModelData;
    @SerializedName(SHOWGIRL_MODEL_DATA)
    private ShowGirlModelData showGirlModelData;
    @SerializedName(RES_DATA)
    private ResModelData resModelData;
    /**
     * Package-private, like several fields below, so classes in the same package can read or
     * replace them directly without going through the getter's lazy request.
     */
    @SerializedName(SHOP_DATA)
    ShopModelData shopData;
    @SerializedName(DELEGATE_DATA)
    DelegateModelData delegateData;
    
    @SerializedName(CD)
    CdModelData cdModelData;
    
    /**
     * Created with the root. getMailModelData returns it directly and never contacts the server.
     */
    @SerializedName(MAIL_DATA)
    MailModelData mailData = new MailModelData();
    @SerializedName(GAME_INFO)
    GameInfoModelData gameInfoData;

    @SerializedName(MAIN_QUEST)
    MainQuestModelData mainQuestData = new MainQuestModelData();
    @SerializedName(LEGION)
    LegionModelData legionModelData;
    /**
     * Created with the root, so getKingCompetitionModelData sends its 2900 request only after this
     * field has been set to null.
     */
    @SerializedName(KINGCOMPETITION_DATA)
    KingCompetitionModelData kingCompetitionModelData = new KingCompetitionModelData();
    /**
     * Starts null, so the first getKingStageModelData call sends the 2900 request with the
     * player's kindom id.
     */
    @SerializedName(KINGSTAGE_DATA)
    KingStageModelData kingStageModelData = null;
    @SerializedName(KINGOFFCIALRANK_DATA)
    KingOffcialRankList kingOffcialRankModelData = null;
    /**
     * Created with the root and returned directly by getKingHistoryModelData. Its type comes from
     * the kingCompetition package, not the kindomFight one.
     */
    @SerializedName(KINGHISTORY_DATA)
    KingHistoryModelData kingHistoryModelData = new KingHistoryModelData();
    /**
     * getMainTargetModelData returns this field with no null check.
     */
    @SerializedName(MAIN_TARGET_DATA)
    MainTargetModelData mainTargetModelData = new MainTargetModelData();

    /**
     * 竞技场俊杰挑战列表
     */
    @SerializedName(ARENA_HOSTORY_MODEL_DATA)
    private CelebrityListModelData celebrityListModelData = null;
    /**
     * 官员竞争
     */
    @SerializedName(BUSINESS_MODEL_DATA)
    private BusinessModelData businessModelData = new BusinessModelData();
    /**
     * 官员竞争排名
     */
    @SerializedName(BUSINESS_RANKING_MODEL_DATA)
    private BusinessRankingModelData businessRankingModelData = new BusinessRankingModelData();
    /**
     * 国战玩家详细信息
     */
    @SerializedName(KING_DETAIL_MODEL_DATA)
    private KingDetailModelData kingDetailModelData = null;
    /**
     * 国战申请列表
     */
    @SerializedName(APPLY_LIST_MODEL_DATA)
    private ApplyListModelData applyListModelData = null;
    /**
     * 国情信息
     */
    @SerializedName(KINDOMFIGHT_TEAMINFO_MODEL_DATA)
    private KindomTeamInfoModelData kindomTeamInfoModelData = null;
    /**
     * 国战王座历史
     */
    @SerializedName(KINDOMFIGHT_KINGSTORY_MODEL_DATA)
    private com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData kindomFightKingHistoryModelData = null;

    /**
     * 国战战报
     */
    @SerializedName(KINDOMFIGHT_BATTLEHISTORY_MODEL_DATA)
    private BattleHistoryModelData battleHistoryModelData=null;
    
    /**
     * 国战概要
     */
    @SerializedName(KINDOMFIGHT_MODEL_DATA)
    private KindomFightModelData kindomFightModelData = new KindomFightModelData();
    /**
     * 国战快照
     */
    @SerializedName(KINDOMFIGHT_SNAPSHOT_MODEL_DATA)
    private SnapshotModelData snapshotModelData = null;
    
    /**
     * 宝石 
     */
    @SerializedName(GEM_MODEL_DATA)
    private GemModelData gemModelData = null;
    /**
     * 宝石兑换
     */
    @SerializedName(GEMEXCHANGE_MODEL_DATA)
    private GemExchangeModelData gemExchangeModelData = null;
    
    /**
     * 推荐武将
     */
    @SerializedName(RECOMMEND_MODEL_DATA)
    private RecommendModelData recommendModelData = null;
    
    /**
     * 答题
     */
    @SerializedName(EXAM_MODEL_DATA)
    private ExamModelData examModelData = null;

    @SerializedName(EXAM_TOP_MODEL_DATA)
    private TopModelData topModelData = null;

    @SerializedName(EXAM_HISTORY_MODEL_DATA)
    private HistoryModelData historyModelData = null;

    /**
     * 群雄报名
     */
    @SerializedName(BATTLENET_SIGNUP_MODEL_DATA)
    private BattleNetSignUpModelData battleNetSignUpModelData = null;

    /**
     * 群雄状态
     */
    @SerializedName(BATTLENET_STATE_MODEL_DATA)
    private BattleNetStateModelData battleNetStateModelData = null;
    //晋级赛
    @SerializedName(BATTLENET_PROMOTION_MODEL_DATA)
    private BattleNetPromotionModelData battleNetPromotionModelData = null;
    
    
    /**
     * 消费活动消息
     */
    @SerializedName(CONSUMPTION_ACTIVITY_MESSAGE)
    private ConsumptionActivityMessageModel consumptionAModel = null;
    

    /**
     * Reads the player id through GameModel's root and sends it as the request argument. The field
     * is assigned before the send, so a getter call made again during sendMsgToServer finds it
     * non-null and sends nothing more.
     */
    public final BattleNetPromotionModelData getBattleNetPromotionModelData() {
        if (battleNetPromotionModelData == null) {
            battleNetPromotionModelData = new BattleNetPromotionModelData();
            int playerId=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4705, playerId), 14705);
        }
        return battleNetPromotionModelData;
    }

    /**
     * Sends request 4703 with no arguments, only while the field is null.
     */
    public final BattleNetStateModelData getBattleNetStateModelData() {
        if (battleNetStateModelData == null) {
            battleNetStateModelData = new BattleNetStateModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4703), 14703);
        }
        return battleNetStateModelData;
    }

    /**
     * Sends request 4704 with no arguments. Later calls return the same object with no further
     * traffic.
     */
    public final BattleNetSignUpModelData getBattleNetSignUpModelData() {
        if (battleNetSignUpModelData == null) {
            battleNetSignUpModelData = new BattleNetSignUpModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4704), 14704);
        }
        return battleNetSignUpModelData;
    }

    /**
     * The history request carries two arguments, both 0, along with 4303.
     */
    public final HistoryModelData getHistoryModelData() {
        if (historyModelData == null) {
            historyModelData = new HistoryModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                    4303, 0, 0), 14303);
        }
        return historyModelData;
    }

    /**
     * Sends 4302 once, the first time the top list is requested while the field is null.
     */
    public final TopModelData getTopModelData() {
        if (topModelData == null) {
            topModelData = new TopModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4302), 14302);
        }
        return topModelData;
    }

    /**
     * Sends 4300 once, the first time the exam model is requested.
     */
    public final ExamModelData getExamModelData() {
        if (examModelData == null) {
            examModelData = new ExamModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine
                    .makeProtocolMsg(4300), 14300);
        }
        return examModelData;
    }

    /**
     * Sends 4100 once and returns the still-empty recommend model right away.
     */
    public final RecommendModelData getRecommendModelData() {
        if (recommendModelData == null) {
            recommendModelData = new RecommendModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine
                    .makeProtocolMsg(4100), 14100);
        }
        return recommendModelData;
    }

    /**
     * Sends 3706 once. The caller gets the empty exchange model at once.
     */
    public final GemExchangeModelData getGemExchangeModelData() {
        if (gemExchangeModelData == null) {
            gemExchangeModelData=new GemExchangeModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine
                    .makeProtocolMsg(3706), 13706);
        }
        return gemExchangeModelData;
    }

    /**
     * Sends 3700 once, while gemModelData is null.
     */
    public final GemModelData getGemModelData() {
        if (gemModelData == null) {
            gemModelData=new GemModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine
                    .makeProtocolMsg(3700), 13700);
        }
        return gemModelData;
    }
    
    /**
     * Sends 3900 once and returns the empty consumption model at once.
     */
    public final ConsumptionActivityMessageModel getConsumptionAModel(){
    	if(consumptionAModel==null){
    		consumptionAModel=new ConsumptionActivityMessageModel();
    		GameMain.getInstance().sendMsgToServer(ProtocolDefine
                  .makeProtocolMsg(3900), 13900);
    	}
    	return consumptionAModel;
    }

    /**
     * Sends 3317, with 13320 as the second argument to sendMsgToServer, only when the snapshot
     * field is null.
     */
    public final SnapshotModelData getSnapshotModelData() {
        if (snapshotModelData == null) {
            snapshotModelData = new SnapshotModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine
                    .makeProtocolMsg(3317), 13320);
        }
        return snapshotModelData;
    }

    /**
     * kindomFightModelData is created with the root, so this getter only returns it and never
     * contacts the server.
     */
    public final KindomFightModelData getKindomFightModelData() {
        return kindomFightModelData;
    }

    /**
     * Sends 3312 once while battleHistoryModelData is null.
     */
    public final BattleHistoryModelData getBattleHistoryModelData() {
        if (battleHistoryModelData==null) {
            battleHistoryModelData=new BattleHistoryModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine
                    .makeProtocolMsg(3312),13312);
        }
        return battleHistoryModelData;
    }

    /**
     * The full package name is needed because this file already imports
     * kingCompetition.KingHistoryModelData, which has the same simple name.
     */
    public final com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData getKindomFightKingHistoryModelData() {
        if (kindomFightKingHistoryModelData == null) {
            kindomFightKingHistoryModelData = new com.pelmebex.sanguo.model.kindomFight.KingHistoryModelData();
            // Sends 3306 with two zero arguments once, when the kindomFight king history field is
            // null.
            GameMain.getInstance().sendMsgToServer(ProtocolDefine
                        .makeProtocolMsg(3306, 0, 0),
                        13306);
        }
        return kindomFightKingHistoryModelData;
    }

    /**
     * Sends 3316 with no arguments and passes 0 as the second argument to sendMsgToServer.
     */
    public final KindomTeamInfoModelData getKindomTeamInfoModelData() {
        if (kindomTeamInfoModelData == null) {
            kindomTeamInfoModelData = new KindomTeamInfoModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine
                    .makeProtocolMsg(3316), 0);
        }
        return kindomTeamInfoModelData;
    }

    /**
     * The request carries the player's kindom id, read as a byte, followed by two zeros. The id
     * comes from whatever PlayerInfoData GameModel's root holds at the moment of this first call.
     */
    public final ApplyListModelData getApplyListModelData() {
        if (applyListModelData == null) {
            applyListModelData = new ApplyListModelData();
            byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                        3301, kindomId, 0, 0),
                        13301);
        }
        return applyListModelData;
    }

    /**
     * Sends 3311 once, while kingDetailModelData is null.
     */
    public final KingDetailModelData getKingDetailModelData() {
        if (kingDetailModelData == null) {
            kingDetailModelData = new KingDetailModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                     3311),
                     13311);
        }
        return kingDetailModelData;
    }

    /**
     * Both business models are created with the root, so these two getters only return them and
     * send nothing.
     */
    public final BusinessRankingModelData getBusinessRankingModelData() {
        return businessRankingModelData;
    }

    public final BusinessModelData getBusinessModelData()
    {
        return businessModelData;
    }

    /**
     * Sends 2606 with two zero arguments once, while the celebrity list is null.
     */
    public final CelebrityListModelData getCelebrityListModelData() {
        if (celebrityListModelData == null) {
            celebrityListModelData = new CelebrityListModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                        2606, 0, 0),
                        12606);
        }
        return celebrityListModelData;
    }

    /**
     * Returns the object created with the root, with no null check and no request.
     */
    public final KingHistoryModelData getKingHistoryModelData() {
        return kingHistoryModelData;
    }

    /**
     * Sends 2904 with the kindom id, and 12905 as the second argument, once while the rank list is
     * null.
     */
    public final KingOffcialRankList getKingOffcialRankList() {
        if (kingOffcialRankModelData == null)
        {
            kingOffcialRankModelData = new KingOffcialRankList();
            byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2904, kindomId), 12905);
        }
        return kingOffcialRankModelData;
    }

    /**
     * This sends the same message as getKingCompetitionModelData: 2900 with the kindom id and
     * 12900. Because the competition field is created with the root, normally only this getter
     * sends it.
     */
    public final KingStageModelData getKingStageModelData() {
        if (kingStageModelData == null)
        {
            kingStageModelData = new KingStageModelData();
            byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2900, kindomId), 12900);
        }
        return kingStageModelData;
    }

    /**
     * The null branch runs only if kingCompetitionModelData has been cleared after construction.
     * It then repeats the kingStage request.
     */
    public final KingCompetitionModelData getKingCompetitionModelData() {
        if (kingCompetitionModelData == null)
        {
            kingCompetitionModelData = new KingCompetitionModelData();
            byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2900, kindomId), 12900);
        }
        return kingCompetitionModelData;
    }

    /**
     * workshopModelData is created with the root, so 2200 goes out only after the field has been
     * set to null.
     */
    public final WorkshopModelData getWorkshopModelData() {
        if (workshopModelData == null) {
            workshopModelData = new WorkshopModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2200), 12200);
        }
        return workshopModelData;
    }

    /**
     * mainQuestData is also created with the root, so this 2100 request follows the same rule as
     * the workshop request.
     */
    public final MainQuestModelData getMainQuestModelData() {
        if (mainQuestData == null) {
            mainQuestData = new MainQuestModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                        2100), 12100);
        }
        return mainQuestData;
    }

    /**
     * Sends 500 once. getGeneralModelData, getDelegateData and getShopData all call this first, so
     * equipment is always requested before their own requests.
     */
    public final EquipmentModelData getEquipmentModelData() {
        if (equipmentModelData == null) {
            equipmentModelData = new EquipmentModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                        500), 10500);
        }
        return equipmentModelData;
    }

    /**
     * Creates an empty PlayerInfoData when the field is null but sends no request, so fields read
     * through it, such as the kindom id, hold whatever values that object has at the time.
     */
    public final PlayerInfoData getPlayerInfoData() {
        if (null == playerInfoData) {
            playerInfoData = new PlayerInfoData();
        }
        return playerInfoData;
    }

    /**
     * Creates an empty world model without contacting the server.
     */
    public final WorldModelData getWorldModelData() {
        if (null == worldModelData) {
            worldModelData = new WorldModelData();
        }
        return worldModelData;
    }

    /**
     * Calls getScienceModelData before creating the warpath model. On a fresh root that sends 1000
     * for the main castle and then 802 for science, while warpath itself sends nothing.
     */
    public final WarpathModelData getWarpathModelData() {
        if (null == warpathModelData) {
            getScienceModelData();
            warpathModelData = new WarpathModelData();
        }
        return warpathModelData;
    }

    /**
     * Rebuilds the raiders model if it is null, without any request.
     */
    public final WarpathRaidersModelData getWarpathRaidersModelData() {
        if (warpathRaidersModelData == null) {
            warpathRaidersModelData = new WarpathRaidersModelData();
        }
        return warpathRaidersModelData;
    }

    /**
     * The local model is only created here, never requested from the server.
     */
    public final LocalModelData getLocalModelData() {
        if (localModelData == null) {
            localModelData = new LocalModelData();
        }
        return localModelData;
    }

    /**
     * Sends 1000 once. getScienceModelData calls this, so the castle request precedes science
     * whenever both are null.
     */
    public final MainCastleModelData getMainCastleModelData() {
        if (mainCastleModelData == null) {
            mainCastleModelData = new MainCastleModelData();
            GameMain.getInstance().sendMsgToServer(
                    ProtocolDefine.makeProtocolMsg(1000),
                    11000);
        }
        return mainCastleModelData;
    }

    /**
     * On a root where science, main castle, equipment and general are all still null, the requests
     * go out as 1000, 802, 500 and then 800. Science and equipment are ensured before the general
     * model exists.
     */
    public final GeneralModelData getGeneralModelData() {
        if (generalModelData == null) {
            getScienceModelData();
            getEquipmentModelData();
            generalModelData = new GeneralModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                        800),
                        10800);
        }
        return generalModelData;
    }

    /**
     * Sends 4600 once, while showGirlModelData is null.
     */
    public final ShowGirlModelData getShowGirlModelData() {
        if (showGirlModelData == null) {
            showGirlModelData = new ShowGirlModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                        4600),
                        14600);
        }
        return showGirlModelData;
    }

    /**
     * Sends 801 once, while formationModelData is null.
     */
    public final FormationModelData getFormationModelData() {
        if (formationModelData == null) {
            formationModelData = new FormationModelData();
            GameMain.getInstance().sendMsgToServer(
                    ProtocolDefine.makeProtocolMsg(801),
                    10801);
        }
        return formationModelData;
    }

    /**
     * scienceModelData is assigned before getMainCastleModelData runs, so any re-entrant
     * getScienceModelData call sees a non-null field and does not send 802 twice.
     */
    public final ScienceModelData getScienceModelData() {
        if (scienceModelData == null) {
            scienceModelData = new ScienceModelData();
            getMainCastleModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(802),
                        10802);
        }
        return scienceModelData;
    }

    /**
     * Sends 803 once, while trainModelData is null.
     */
    public final TrainModelData getTrainModelData() {
        if (trainModelData == null) {
            trainModelData = new TrainModelData();
            GameMain.getInstance().sendMsgToServer(
                    ProtocolDefine.makeProtocolMsg(803),
                    10803);
        }
        return trainModelData;
    }

    /**
     * Returns the field created with the root, with no null check.
     */
    public McSubSystemModel getMcSubSystemModelData() {
        return mcSubSystemModelData;
    }

    /**
     * Rebuilds the resource model if it is null, without any request.
     */
    public ResModelData getResModelData() {
        if (resModelData == null) {
            resModelData = new ResModelData();
        }
        return resModelData;
    }

    /**
     * Unlike the field name, this getter is called getDailyQuestModelData. It returns the eager
     * field directly.
     */
    public DailyQuestModelData getDailyQuestModelData() {
        return questDailyModelData;
    }

    /**
     * Returns the main target model created with the root, with no null check.
     */
    public MainTargetModelData getMainTargetModelData() {
        return mainTargetModelData;
    }

    /**
     * getEquipmentModelData runs on every call, not only when delegateData is null. On a fresh
     * root that sends 500 and then 507.
     */
    public final DelegateModelData getDelegateData() {
        getEquipmentModelData();
        if (delegateData == null) {
            delegateData = new DelegateModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(507), 10509);
        }
        return delegateData;
    }

    /**
     * Like getDelegateData, this ensures equipment first on every call. On a fresh root the order
     * is 500 and then 509.
     */
    public final ShopModelData getShopData() {
        getEquipmentModelData();
        if (shopData == null) {
            shopData = new ShopModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                        509),
                        10511);
        }
        return shopData;
    }

    /**
     * Returns the mail model created with the root, with no request.
     */
    public final MailModelData getMailModelData() {
        return mailData;
    }

    /**
     * Reads the fields directly rather than through the getters, so checking this flag never
     * creates a model or sends a request. It is true only after both train and general models
     * exist.
     */
    public boolean isNeedUpdateTrain() {
        return (null != trainModelData && null != generalModelData);
    }

    /**
     * Creates an empty game info model when needed, without contacting the server.
     */
    public final GameInfoModelData getGameInfoModelData() {
        if (gameInfoData == null) {
            gameInfoData = new GameInfoModelData();
        }
        return gameInfoData;
    }

    /**
     * 获得军团数据
     */
    public final LegionModelData getLegionModelData() {
        // Sends 1700 once and returns the empty legion model before any reply has arrived.
        if (legionModelData == null) {
            legionModelData = new LegionModelData();
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
                    1700), 11700);
        }
        return legionModelData;
    }
    
    /**
     * Sends 1900 once, while cdModelData is null.
     */
    public final CdModelData getCdModelData(){
    	if(cdModelData == null){
    		cdModelData = new CdModelData();
    		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1900), 
    				11900);
    	}
    	return cdModelData;
    }
}
