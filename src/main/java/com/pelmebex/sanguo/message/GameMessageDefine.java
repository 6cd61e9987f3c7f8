/*
 * Message codes for the game, declared as static final constants and grouped by feature. Every
 * value is negative, and all but the int pair CONSUMPTION_ACTIVITY_SHOW and
 * CONSUMPTION_ACTIVITY_FLASH_STATE are short. Each feature takes a band of hundreds, such as -700
 * to -713 for soldier screens or -4700 to -4727 for guide coordinates, but declaration order does
 * not follow value order. Message.what is an int, so a short code widens to the same number when
 * passed to MessageFactory.creatMessage. No two constants here share a value, but
 * GAME_SETTING_CHARGED (-5000) equals ExternalEvents.Game_Exit.
 */
package com.pelmebex.sanguo.message;

/**
 * Declares only constants. A new code must use a number no other constant here uses, because a
 * handler that switches on Message.what cannot tell two equal codes apart. To keep the grouping,
 * pick the next free value in the feature's band; for example, -4728 follows
 * OPEN_FORMATION_FOR_BIG_SCREEN at -4727.
 */
public class GameMessageDefine {
	/**
	 * At -1 this is the highest value in the class; every other code lies below it. The lowest is
	 * BUILDING_WINDOWS_BARRACKS at -10053, which still fits the short range of -32768 to 32767.
	 * The first opening codes run -1 to -4, and the logo and login screens then jump to -14
	 * through -19.
	 */
	public static final short OPENING_TEST = -1;
	//点击退出游戏后
	public static final short OPENING_GAME_QUIT = -2;
	//开始游戏
	public static final short OPENING_GAME_START = -3;
	//从服务器获取服务器列表失败
	public static final short OPENING_GET_SERVERS_FAIL = -4;
	//进入游戏
	public static final short OPENING_GAME_ENTER = -50;
	//开始游戏更新
	public static final short OPENING_GAME_UPDATE = -51;
	//显示游戏中间公告界面
	public static final short SHOW_NOTICE = -53;
	/**
	 * Connect success and connect failure take the adjacent values -54 and -55 inside the opening
	 * band of -50 to -61. Other members of that band, such as HIDE_WAITING_PANEL at -52, are
	 * declared much further down, so search the whole class before reusing a number there.
	 */
	public static final short OPENING_CONNECT_SUCCESS = -54;
	/**
	 * One below the success code. OPENING_SOCKET_EXCEPTION follows at -56, so a caller that
	 * reports the connect outcome has three codes to tell apart.
	 */
	public static final short OPENING_CONNECT_FAIL = -55;
	//游戏开启出现socket异常
	public static final short OPENING_SOCKET_EXCEPTION = -56;
	//显示正在连接面板
	public static final short SHOW_WAITING_PANEL = -57;
	//显示服务器消息
	public static final short SHOW_SYSMSG = -58;
	//显示世界消息
	public static final short SHOW_WORLDMSG = -59;
	//开启音效管理面板
	public static final short OPEN_AUDIO_DIALOG = -60;

	// ===============打开游戏
	//展现logo
	public static final short OPENING_LOGO = -19;
	//显示登陆界面
	public static final short OPENING_SHOW_LOGIN = -14;
	//显示注册界面
	public static final short OPENING_SHOW_REGIST = -15;
	//显示创建角色的界面
	public static final short OPENING_SHOW_CREAT_ROLE = -16;
	//显示输入角色名的界面
	public static final short OPENING_SHOW_ENTER_ROLE_NAME = -17;
	//隐藏 正在连接 面板
	public static final short HIDE_WAITING_PANEL = -52;
	/**
	 * At -100 this sits directly above the chat band of -101 to -104. That band is declared out of
	 * order, with SHOW_FULL_CHAT (-104) before CHAT_SEND_GENSHOW (-103), and CHAT_FLITED_MSG also
	 * falls in this hundred at -199.
	 */
	public static final short TEAM_INVENT = -100;
	
	//添加邮件
	public static final short INSERT_EMAIL = -61;
	//=========聊天
	//隐藏全屏聊天
	public static final short FULL_CHAT_GONE = -101;
	//打开通用面板
	public static final short SHOW_GENERAL = -102;
	//显示全屏聊天
	public static final short SHOW_FULL_CHAT = -104;
	//聊天中发送将军展示
	public static final short CHAT_SEND_GENSHOW = -103;
	//聊天过滤消息
	public static final short CHAT_FLITED_MSG = -199;
	//聊天中显示装备
	public static final short CHAT_EQUIPMENT_SHOW = -305;
	//玩家个人信息_test
	public static final short PLAYER_INFO_TEST = -200;
	//显示玩家个人面板
	public static final short PLAYER_INFO_TIPS = -201;
	//聊天中显示玩家个人面板
	public static final short PLAYER_INFO_TIPS_CHAT= -202;
	//玩家更新邮件消息数
	public static final short PLAYER_UPDATE_EMAIL_NUM = -203;
	//删除邮件响应的更新功能
	public static final short PLAYER_DEL_EMAIL_UPDATE_NUM = -204;
	//显示 选择国家面板
	public static final short PLAYER_COUNTRY_CHOOSE = -205;
	//好友面板
	public static final short PLAYER_GOOD_FRIEND = -206;
	//玩家升级 刷新升官
	public static final short PLAYER_UPDATE_SHENGGUAN = -207;
	//第一次报纸被点开的时候显示公告栏
	public static final short PLAYER_NOTICE_IMAGE_SHOW = -208;
	//当报纸的内容变换的时候 要刷新报纸
	public static final short PLAYER_NOTICE_IMAGE_FLASH = -209;
	//关闭公告栏
	public static final short PLAYER_NOTICE_IMAGE_CLOSE = -211;
	
	//取消报纸闪烁
	public static final short PLAYER_CANCEL_IMAGE_FLASH = -212;
	
	//报纸  闪烁
	public static final short PLAYER_START_IMAGE_FLASH = -213;
	//邮件  闪现
	public static final short PLAYER_START_IMAIL_FLASH = -214;
	
	//玩家 强制迁移
	public static final short PLAYER_FORCE_MIGRATE = -210;
	
	//打开仓库界面
	public static final short EQUIPMENT_WAREHOUSE_SHOW = -300;
	//显示玩家邮件界面
	public static final short PLAYER_EMAIL_SHOW = -1102;
	//显示装备道具(注意与仓库协同)
	public static final short ITEM_SHOW = -301;
	//显示军团信息 页面
	public static final short CORPS_SHOW = -302;
	//显示页卡
	public static final short PAGECARD_SHOW = -303;
	//显示装备提示
	public static final short EQUIPMENT_TIPS = -304;
	//显示继承面板
	public static final short INHERIT_SHOW = -306;
	//显示将军继承
	public static final short INHERIT_SELECT_GEN = -307;
	//显示交易行引导选项
	public static final short EQUIPMENT_DEAL_GUIDE_OPTION = -308;
	//原料装备提示
	public static final short EQUIPMENT_RAW_TIPS = -309;

	
	//=====征战
	//进入征战场景
	public static final short WARPATH_ENTER_SCENE = -400;
	//返回征战视野 
	public static final short WARPATH_RETURN_VISIBILITY = -401;
	//发送boss所需信息
	public static final short WARPATH_BOSS_SEND_NEED_INFO = -402;
	
	//邮件更新消息提示
	public static final short UPDATE_ADAPTE = -1103;
	//=======本地资源
	//本地资源界面显示
	public static final short RES_SHOW = -1000;
	//按位置ID显示本地资源
	public static final short LOCAL_SHOW_BY_LOCALTIONID = -902;
	//=============国家场景消息
	//世界城市ID 本地城市以世界城市ID为索引
	public static final short LOCAL_SHOW_BY_CITYID_AND_PAGEID = -901;
	//本地资源显示的时候需要
	public static final short LOCAL_SHOW = -900;
	//打开邮件界面
	public static final short EMAIL_SHOW = -1101;
	//世界城市分城信息展现
	public static final short WORLD_CITY_CHILD_SHOW = -601;
	/**
	 * Declared among the world-city codes of -600 to -604 but numbered -1500, alone in its
	 * hundred. Its position in the source is no guide to its number, and the next free code in
	 * that hundred would be -1501.
	 */
	public static final short NPC_LEGION_SHOW = -1500;
	//世界城市投资界面
	public static final short WORLD_CITY_INVESTVIEW_SHWO = -602;
	//粮食市场
	public static final short WORLD_CITY_FOODMARKET = -603;
	//征税
	public static final short WORLD_CITY_TAX = -604;
	//主城界面
	public static final short MAIN_CITY_SHOW = -650;
	//世界城市展现
	public static final short WORLD_CITY_SHOW = -600;
	//主城征兵给予建筑的信息反馈
	public static final short MAIN_CITY_CONSRCIPTION_SHOW = -651;
	//外城攻城界面展示
	public static final short SEIGE_CITY_SHOW = -653;
	//世界城市加载完成
	public static final short WORLD_CITY_LOAD_END = -652;
	//世界地图中间面板
	public static final short WORLDCITY_CENTERINFO = -10052;
	//世界城市一页主要展现兵营的主要功能信息
	public static final short BUILDING_WINDOWS_BARRACKS = -10053;

	//世界城市一页的基础界面
	public static final short BUILDING_WINDOWS = -10051;
	//攻略展现
	public static final short RAIDERS_SHOW = -2400;
	//公告消息展现
	public static final short BORADCAST_SHOW = -2602;
	//QueetionView 展现
	public static final short QUESTION_POST_VIEW_SHOW = -2300;
	//================面板
	//显示文本框面板
	public static final short DIALOG_MSG_SHOW = -10050;
	//主目标面板
	public static final short MAIN_TARGET_PANEL = -3651;
	/**
	 * Pairs with MAIN_TARGET_PANEL at -3651. The value between them, -3652, is PAGECARD_COLSE,
	 * declared much further down among the account codes, so the three together fill -3651 to
	 * -3653.
	 */
	public static final short MAIN_TARGET_PANEL_GONE = -3653;
	//支付宝回调
	public static final short HTTP_RETURN_ALIPAY = -3005;
	//问题列表显示
	public static final short QUESTION_LIST_VIEW_SHOW = -2301;
	//================引导	
	//开启宝箱
	public static final short GUIDE_OPEN_BOX = -1701;
	//将军动画
	public static final short GUIDE_GENANIM = -1703;
	//新手引导
	public static final short GUIDE_SPEICAL = -1702;
	/**
	 * -1700 heads the guide band. Its members are declared in the order -1701, -1703, -1702,
	 * -1700, -1704, -1706, -1705, so a gap check must look at the values rather than the line
	 * order.
	 */
	public static final short GUIDE_SHOW = -1700;
	//长篇剧情
	public static final short GUIDE_PLOT = -1704;
	//引导关闭按钮的动画提示
	public static final short GUIDE_CLOSE_BTN_ANIM = -1706;
	//到将军面板
	public static final short GUIDE_TO_GENERAL_EQ= -1705;	

	//==============引导
	//请求坐标
	//主城 维修坐标
	public static final short REQ_WARIM_COORDS = -4700;
	/**
	 * In this block each reply code is its request code minus one: -4700 asks and -4701 answers.
	 * The same step holds for every REQ_ and RESP_ pair from -4700 through -4725, where the
	 * request always has the even magnitude.
	 */
	public static final short RESP_WARIM_COORDS = -4701;
		
	//主城 升级面板升级按钮
	public static final short REQ_BETTER_UPGRADE_COORDS = -4702;
	/**
	 * -4702 asks and -4703 answers. The -4704 and -4705 codes that follow are one-way notices with
	 * no RESP_ partner.
	 */
	public static final short RESP_BETTER_UPGRADE_COORDS = -4703;
	
	//主城 自动通报动画
	public static final short ANIM_NOTICE_BETTER_UPGRADE = -4704;
	
	//主城 自动通报秘书图片框
	public static final short NOTICE_BETTER_OPEN_CLOSE_ANIM = -4705;

	//主城 自动请求将军图标坐标
	public static final short REQ_GENERAL_ICON_COORDS = -4706;
	/**
	 * The reply follows from the request by subtracting one: -4706 - 1 = -4707.
	 */
	public static final short RESP_GENERAL_ICON_COORDS = -4707;
	
	//主城 请求征兵按钮
	public static final short REQ_RECRUIT_BUTTON_COORDS = -4708;
	/**
	 * -4708 and -4709 form the fourth request/reply pair in the band, after -4700, -4702 and
	 * -4706.
	 */
	public static final short RESP_RECRUIT_BUTTON_COORDS = -4709;
	
	//开始训练按钮
	public static final short REQ_TRAIN_BEGIN_BUTTON_COORDS = -4710;
	/**
	 * -4710 and -4711, with the tufei pair at -4712 and -4713 directly below, so the training
	 * pairs take four consecutive values.
	 */
	public static final short RESP_TRAIN_BEGIN_BUTTON_COORDS = -4711;
	
	//开始突飞按钮
	public static final short REQ_TRAIN_TUFEI_BUTTON_COORDS = -4712;	
	/**
	 * Closes the training pairs at -4713. The science-upgrade pair follows at -4714 and -4715 with
	 * no gap.
	 */
	public static final short RESP_TRAIN_TUFEI_BUTTON_COORDS = -4713;	
	
	//科院升级引导面板的升级按钮
	public static final short REQ_SCIENCE_UPGRADE_BUTTON_COORDS = -4714;
	/**
	 * After this reply, -4716 and -4717 are notice codes, and pairing resumes at -4718. The pairs
	 * are therefore not packed back to back through the band.
	 */
	public static final short RESP_SCIENCE_UPGRADE_BUTTON_COORDS = -4715;
	
	//关闭提示动画
	public static final short NOTICE_ANIM_TO_CLOSE  = -4716;
	//开始提示动画
	public static final short NOTICE_ANIM_TO_START = -4717;
	
	//派兵，返回请求主城坐标
	public static final short REQ_TO_MAINCITY_COORDS = -4718;
	/**
	 * Reply -4719 answers request -4718. The next codes are the showgirl steps at -4720 to -4722
	 * and a notice at -4723, then the world-button pair at -4724 and -4725.
	 */
	public static final short RESP_TO_MAINCITY_COORDS = -4719;
	
	//女将 从 征兵界面到主城派兵界面
	public static final short SHOWGIRL_RECRUIT_TO_FORMATION = -4720;
	
	//女将 从 主城派兵界面到科院升级界面
	public static final short SHOWGIRL_FORMATION_TO_SCIENCE = -4721;
	
	//女将，打开主城二级建筑
	public static final short SHOWGIRT_OPEN_BUILDING = -4722;
	
	//主城第二页，试图开始引导提示
	public static final short NOTICE_START_BUILDING_UPGRADE_ANIM = -4723;
	

	//世界按钮的界面请求坐标
	public static final short REQ_WORLD_BUTTON_COORDS = -4724;
	//世界按钮坐标回应
	public static final short RESP_WORLD_BUTTON_COORDS = -4725;
	
	//选择皮肤
	public static final short SELECT_CLOTHES = -4726;
	
	//大屏幕时 打开阵型面板
	public static final short OPEN_FORMATION_FOR_BIG_SCREEN = -4727;
	
	
	//== == == == == == == == == == == == == == == == == ==

	//=================连接有关
	//登录回调
	public static final short HTTP_RETURN_LOGIN = -3001;
	//渠道回调
	public static final short HTTP_RETURN_CHANNEL = -3003;
	//注册回调
	public static final short HTTP_RETURN_REGIST = -3002;
	//展示公告信息页面
	public static final short HTTP_RETURN_NOTICE = -3101;
	//按ID获取公告回调
	public static final short HTTP_RETURN_NOTICE_BYID = -3010;
	//充值卡回调
	public static final short HTTP_RETURN_POSTCARD = -3004;
	//充值记录
	public static final short HTTP_RETURN_RECHARGE_RECORD = -3006;
	//游客注册回调
	public static final short HTTP_RETURN_GUEST_REGIST = -3007;
	//游客绑定回调
	public static final short HTTP_RETURN_GUEST_BIND = -3008;
	//充值定单
	public static final short HTTP_RETURN_ORDERID = -3100;
	//心跳回调
	public static final short HTTP_RETURN_HEARTBEAT = -3510;
	
	//游戏设置变更
	public static final short GAME_SETTING_CHARGED = -5000;
	
	//多人战斗结果面板
	public final static short MUTILFIGHT_RESULTPANEL_SHOW =-2000;	
	//===========War
	//开始战斗
	public static final short BATTLE_SHOW_BY_ID = -500;
	//新的挑战
	public static final short BATTLE_DUEL_NEW_CHANLLENGE = -503;
	//决斗结束，处理结果
	public static final short BATTLE_DUEL_PLAY_END = -502;
	//对战加载完成
	public static final short BATTLE_DUEL_LOAD_FINISH = -506;
	//战斗解析文件加载完成
	public static final short BATTLE_DUEL_FILE_LOAD_FINISH =  -507;
	//战斗解析文件加载失败
	public static final short BATTLE_DUEL_FILE_LOAD_FAIL =  -508;
	//新的挑战，播放启动画面
	public static final short BATTLE_DUEL_PLAY_START_ANIM = -504;
	//显示结果面板
	public static final short BATTLE_DUEL_SHOW_RESULT = -501;
	//打一场新的对等战斗
	public static final short BATTLE_SHOW_DUEL = -505;
	//加载第三方URL解释文件
	public static final short BATTLE_SHOW_BY_URL = -509;
	//加载战斗文件失败
	public static final short BATTLE_FAIL = -510;	
	
	//开始一场新的矿山战斗
	public static final short BATTLE_SHOW_MINE_FIGHT = -511;
	//矿山战斗结束
	public static final short BATTLE_MINE_FIGHT_END = -512;
	
	
	//新船到来，收取boss走后的奖励
	public final static short BATTLE_BOAT_BOSS_REWARD = -513;	
	//隐藏对等战斗
	public final static short BATTLE_HIDE_DUEL = -514;	
	//隐藏矿山战斗
	public final static short BATTLE_HIDE_MINE_FIGHT =  -515;	
	
	//开始多人战斗
	public static final short BATTLE_SHOW_MULTIFIGHT = -550;
	//多人战斗播放结束
	public static final short BATTLE_MULTIFIGHT_PLAY_END = -551;
	//多人战斗显示结果
	public static final short BATTLE_MULTIFIGHT_SHOW_RESULT = -552;
	//多人战斗文件加载成功
	public static final short BATTLE_MF_FILE_LOADING_SUCCESS = -553;
	//多人战斗文件加载失败
	public static final short BATTLE_MF_FILE_LOADING_FAIL = -554;
	//多人战斗显示对话框
	public static final short BATTLE_MULTIFIGHT_SHOW_DIALOG = -555;
	
	
	//====网络对战
	//网络对战开始准备界面
	public static final short BATTLE_NET_SIGNUP_SHOW = -5300;	
	//网络对战进度界面
	public static final short BATTLE_NET_PROGRESS_SHOW = -5301;
	//网络对战历史战绩界面
	public static final short BATTLE_NET_HISTORY_SHOW = -5302;
	//网络对战预选赛界面
	public static final short BATTLE_NET_PRELIMINARY_SHOW= -5303;
	//网络对战晋级赛界面
	public static final short BATTLE_NET_PROMOTION_SHOW = -5304;
	

	//======考试主面板
	//考试界面
	public static final short EXAM_SHOW = -5100;
	//考试前10名
	public static final short EXAM_TOP_SHOW = -5101;
	//考试历史记录
	public static final short EXAM_HISTORY_SHOW = -5102;
	//考试结果页面
	public static final short EXAM_RESULT_SHOW = -5103;
	

	//=======官职
	//官职主显示
	public static final short OFFICIAL_SHOW= -1300;
	//职务显示
	public static final short OFFICE_SHOW= -1301;
	
	//打开工坊界面
	public static final short WORKSHOP_SHOW = -1900;
	//显示整个任务页面
	public static final short QUEST_SHOW = -1200;
	//转盘
	public static final short PLAYER_LOTTERY = -1201;
	//显示区域面板
	public static final short RAREA_SHOW = -1400;
	//隐藏区域面板
	public static final short REREA_GONE = -1401;
	//隐藏CD面板
	public static final short CD_GONE = -1402;
	//打开CD面板
	public static final short CD_OPEN = -1403;
	//返回主城
	public static final short RAREA_TO_MAINCITY = -1404;
	//前往世界
	public static final short RAREA_TO_WORLD = -1405;
	//显示CD面板
	public static final short CD_SHOW = -1406;
	//状态面板自动刷新
	public static final short CD_REFRESH = -1407;
	
	//读取VIP信息
	public static final short VIP_SHOW = -2200;
	//购买军令
	public static final short VIP_BUY_JUNLING = -2201;
	//VIP礼包
	public static final short VIP_GIFT_BAG = -2202;
	//首充礼包
	public static final short VIP_GIFT_OPEN_CHARGE = -2203;
	//VIP礼包可领取
	public static final short VIP_BAG_CAN_GET = -2204;
	//VIP首充
	public static final short VIP_FIRST_CHARGE = -2205;
	//首充可领取
	public static final short VIP_FIRST_CAN_GET = -2206;
	
	//========巡游
	//巡游遇到将军
	public static final short CRUISE_MEET_GEN_SHOW  = -4500;
	//==========mm付费
	//短信付费的回调信息页面
	public static final short MMBILL_RETURN_PAY = -3602;
	//其他付费的回调信息页面
	public static final short OTHER_RETURN_PAY = -3603;
	//切换服务器登录回调
	public static final short HTTP_RETURN_LOGIN_CHANGE = -3009;
	//通商
	public static final short BUSINESS = -4100;

	//分享战报
	public static final short BATTLE_DUEL_RESULT_SHARE = -556;
	
	// =========充值活动
	//请求充值活动面页面
	public static final short RECHARGE_ACTIVITY_SHOW=-4600;
	
	//请求充值活动活动说明面板
	public static final short RECHARGE_ACTIVITY_EXPLAIN_SHOW=-4601;

	
	// ==========消费活动
	
	//请求消费活动面页面
	public static final int CONSUMPTION_ACTIVITY_SHOW = -4800;
	//更新消费活动状态
	public static final int CONSUMPTION_ACTIVITY_FLASH_STATE = -4801;
	
	//======新手礼包
	//显示新手礼包
	public static final short NOVICE_GIFT_BAG_SHOW = -4400;
	/**
	 * -4401 sits one below NOVICE_GIFT_BAG_SHOW at -4400; these are the only two codes in the
	 * -4400 band.
	 */
	public static final short NOVICE_GIFT_BAG_ANIM_CANCEL = -4401;
	
	
	
	//======处理国家战相关功能
	//王宫-国战信息
	public static final short KINDOM_FIGHT_SHOW = -4300;
	//王宫-国战ui面板显示
	public static final short KINDOM_FIGHT_PANEL_SHOW = -4301;
	//王宫-申请国战名单
	public static final short KINDOM_FIGHT_APPLYLIST_SHOW = -4302;
	//王宫-国王列表
	public static final short KINDOM_FIGHT_KING_HISTORY_SHOW = -4303;
	//王宫-国战结果
	public static final short KINDOM_FIGHT_RESULT_SHOW = -4304;
	//王宫-国战快照
	public static final short KINDOM_SNAPSHOT_SHOW = -4305;
	
	//=================处理采矿相关功能
	//打开采矿面页面
	public static final short MINE_FIGHT_SHOW = -4200;
	
	
	//================处理每日在线奖励
	//打开每日在线奖励面板
	public static final short ONLINE_REWARD_SHOW = -3800;
	
	
	//================宝石
	//宝石背包界面
	public static final short GEM_SHOW = -4900;
	//佩戴宝石界面
	public static final short GEM_MOUNT_SHOW = -4901;
	
	
	//================帮助界面
	//打开帮助面板
	public static final short HELP_SHOW = -3900;
	
	
	//================竞技场
	//打开竞技场面板
	public static final short ARENA_SHOW = -3700;
	//打开竞技场列表
	public static final short ARENA_LIST_SHOW = -3701;
	
	
	//================账号管理
	//查询账号是否是管理员
	public static final short ACCOUNT_ADMIN_CHECK = -3200;
	//取得管理员密保信息
	public static final short ACCOUNT_ADMIN_GET_SECURITY = -3201;
	//设置管理员密保信息
	public static final short ACCOUNT_ADMIN_SET_SECURITY = -3202;
	//重置管理员密码
	public static final short ACCOUNT_ADMIN_RESET_PASSWORD = -3203;
	//显示管理员登录界面
	public static final short ACCOUNT_ADMIN_LOGIN_SHOW = -3204;
	//修改用户密码
	public static final short DL_HTTP_RETURN_EDITPASS = -3505;
	//修改密保
	public static final short DL_HTTP_RETURN_CHANGE_SECURITY = -3507;
	//获取密码找回问题
	public static final short DL_HTTP_RETURN_GET_PWDQUEST = -3508;			
	//login回调
	public static final short DL_HTTP_RETURN_LOGIN = -3500;
	//regist回调
	public static final short DL_HTTP_RETURN_REGIST = -3501;
	//充值卡充值
	public static final short DL_HTTP_RETURN_RECHARGE_CARD = -3502;
	//支付宝充值
	public static final short DL_HTTP_RETURN_RECHARGE_ALIPAY = -3503;
	//server回调
	public static final short DL_HTTP_RETURN_SERVER = -3504;				
	//密保验证
	public static final short DL_HTTP_RETURN_CHECK = -3506;
	//关闭页卡
	public static final short PAGECARD_COLSE = -3652;
	//账号展现
	public static final short ACCOUNT_SHOW = -1800;	
	//广播展现
	public static final short GAME_BORADCAST_SHOW = -2603;
	
	//=============SWF动画播放
	public static final short SHOW_TEST_AMINFILMS = -2500;
	
	//播放战斗前的swf
	public static final short SHOW_AMINFILMS = -2501;
	
	//点击打开swf列表
	public static final short SHOW_AMINFILMS_LIST = -2502;
	//银两不足
	public static final short GENERAL_SILVER_LOW_PANEL_SHOW = -709;
	/******************************************/
	//将军tips
	public static final short GENERAL_TIPS_SHOW = -707;
	//将军tips2
	public static final short GENERAL_TIPS_SHOW_TWO = -708;
	/******************************************/
	//将军tips3
	public static final short GENERAL_TIPS_SHOW_THREE = -713;
	//士兵界面结构
	public static final short SOLDIER_EQUIPMENT_SHOW = -700;
	//阵型界面
	public static final short SOLDIER_FORMATION_SHOW = -701;
	//培养界面
	public static final short SOLDIER_FOSTER_SHOW = -702;
	//征兵界面
	public static final short SOLDIER_RECRUIT_SHOW = -703;
	//科技界面
	public static final short SOLDIER_SCIENCE_SHOW = -704;
	//训练界面
	public static final short SOLDIER_TRAIN_SHOW = -705;
	//将领装备精细
	public static final short SOLDIER_EQUIPMENT_FINE_SHOW = -706;
	//科技升级引导等
	public static final short SOLDIER_SCIENCE_UPGRADE_AUTO = -712;
	/******************************************************/
	//征兵 训练 引导
	public static final short SOLDIER_TRAIN_GUIDE = -710;
	//科技 引导
	public static final short SOLDIER_SCIENCE_GUIDE = -711;
	
	/**************************************************/
	//======联运有关消息定义
	//合作平台初始化回调_UC
	public static final short UNION_INIT_UC =-3011;
	//合作平台初始化回调_登陆
	public static final short UNION_INIT_LOGIN =-3012;
	//合作平台初始化回调_芒果商城登录
	public static final short UNION_INIT_MANGO =-3013;
	//合作平台初始化回调_SKY
	public static final short UNION_INIT_SKY =-3014;
	
	
	//======联运有关消息定义基类
	public static final short UNION_INTERFACE_MESSAGE = -4000;
	
	
	//======联运登陆操作
	public static final short UNION_LOGIN_SHOW = -2600;
	//账号管理界面
	public static final short ACCOUNT_MGR_SHOW = -2601;
	//账号登录界面
	public static final short ACCOUNT_LOGIN_SHOW = -2604;
	//======共享开授权网页
	public static final short SHARE_OPEN_AUTH_WEB = -2606;
	//HTTP广播展现
	public static final short BORADCAST_HTTP_SHOW = -2605;
	
	//===========支付宝相关功能
	//支付宝回调
	public static final short ALIPAY_RETURN_PAY = -3600;
	//paypal回调
	public static final short PAYPAL_RETURN_PAY = -3601;
	
	//===========女将功能
	//女将模拟刷新消息
	public static final short SIMULATE_MESSAGE = -5201;
	
 	/*=============选妃系统===============*/

	//后宫界面
	public static final short HAREM_SHOW = -5200;

	//选妃第一次初始化时候是否进行第一页
	public static final short CHOOSE_GIRL_WHETHER_FIRST_TIME = -5202;
	
	//发送 选女将的 名字 id
	public static final short SEND_CO_OPTATION_SHOWGIRL_ID = -5203;
	
	//女将 培养面板
	public static final short SHOWGIRL_SUBLIMATE_SHOW = -5204;
	
	// 跨选妃界面到达女将界面
	public static final short SHOWGIRL_SHOW = -5205;
	
	//在游戏的任何界面都可以 点击弹出对话框
	public static final short SHOWGIRL_TIPS_SHOW = -5206;
	
	//点击帮助界面之后 刷新一下
	public static final short REFRESH_SHOWGIRL_LIST = -5207;
	
	//场景拖动结束
	public static final short SCENE_MOVE_END = -5208;

	//出游界面
	public static final short TOUR_SHOW = -5400;
	
}
