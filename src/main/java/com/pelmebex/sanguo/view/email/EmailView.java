/*
 * Mail screen for one card of the mail tab set: a list on the left and, on the right, either a
 * reader pane (rightLL2) or a compose pane (rightLL1), with only one of them visible at a time.
 * showEmailList receives the mails, shows the first one, builds isReadList in the same order as
 * the mail list and attaches Email_listAdapt, whose rows read isReadList by position. Row and icon
 * clicks go through show_email, which fills the reader, can mark the mail read in the player's
 * local SQLite email table and posts unread and total counts to the main thread. Compose, cancel
 * and per-mail reply listeners are installed here, while save, delete, delete-all, send and battle
 * report listeners come in through the public setters.
 */
package com.pelmebex.sanguo.view.email;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.mail.Mail;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.PathTextOnClick;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailView extends GameViewBase<IEmailView> implements IEmailView{
	
	/** 写邮件界面 */
	private LinearLayout rightLL1 =null;
	/** 邮件显示界面 */
	private LinearLayout rightLL2 = null;
	/** 战报信息区域 */
	private LinearLayout emailInfo = null;
	/** 邮件列表信息 */
	private ListView emailList = null;
	/** 保存按钮 */
	private Button saveBT = null;
	/**
	 * Reply button; show_email rebinds its listener through setReply each time a mail is shown,
	 * replacing any listener given to setReplyBTOnClickListener.
	 */
	private Button replyBT = null;
	/** 写邮件按钮 */
	private Button writerBT = null;
	/** 全部删除 */
	private Button allDelBT = null;
	/**
	 * Delete button; its listener is supplied through setDelBTOnClickListener.
	 */
	private Button delBT = null;
	/** 发送邮件 */
	private Button sendBT = null;
	/**
	 * Cancel button of the compose pane; it may ask for confirmation before discarding typed text.
	 */
	private Button cacleBT = null;
	/** 收件人 */
	private EditText addresseeET = null;
	/** 内容 */
	private EditText emailWET = null;	
	/** 邮件内容 */
	private TextView emailInfoTV = null;
	/** 邮件时间 */
	private TextView emailTimeTV = null;
	/** 来自 */
	private TextView fromTV = null;
	/** 战报 */
	private TextView zhanBaoTV = null;	
	
	/** 分页控件 */
	private PageCard pageCard = null;
	
	private int no_read_emailNum = 0;
	
	SharedPreferences sp = PreferenceManager.getInstance();
	
	/**
	 * Local database file named by the current player id followed by "email.db", version 1, so
	 * each player keeps separate mail rows.
	 */
	EmailDataBase emailDb = new EmailDataBase(GameMain.getInstance().getActivity(), GameModel.getInstance().getModelDataRoot()
			.getPlayerInfoData().getPlayerId()+"email.db", null, 1);
	/**
	 * Shared handle that each database method below reassigns and closes before returning, so no
	 * method can count on it staying open after another call.
	 */
	SQLiteDatabase db = null;
	/**
	 * Recreated on every showEmailList call.
	 */
	Email_listAdapt emailAdapt = null;
	List<Mail> mailList = new ArrayList<Mail>();
	/**
	 * Read flags kept in the same order as mailList; the adapter and click handlers index it by
	 * list position, so it must be rebuilt whenever mailList changes.
	 */
	List<IsRead> isReadList = new ArrayList<IsRead>();
	SimpleDateFormat sdf = Common.getSimpleDateFormat("HH:mm:ss");
	/**
	 * Id of the mail last shown by show_email; 0 until one is shown.
	 */
	int emailId  = 0;
	int arg = -1;
	int position = 0;
	/**
	 * Sender name of the mail last shown, returned by getName.
	 */
	String sendName = null;
	
	public EmailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		rightLL1 = (LinearLayout) findViewById(R.id.email_lle_right);	
		rightLL2 = (LinearLayout) findViewById(R.id.email_llee_right);
		emailInfo = (LinearLayout) findViewById(R.id.email_llInfo);
		emailList = (ListView) findViewById(R.id.email_lllist);
		
		cacleBT = (Button) findViewById(R.id.email_btcacle);
		writerBT = (Button) findViewById(R.id.email_btwrite_let);
		saveBT = (Button) findViewById(R.id.email_btsave);
		replyBT = (Button) findViewById(R.id.email_btreply);
		allDelBT = (Button) findViewById(R.id.email_btalldel);
		delBT = (Button) findViewById(R.id.email_btdel);
		sendBT = (Button) findViewById(R.id.email_btsend);
		addresseeET = (EditText) findViewById(R.id.email_etaddressee);
		emailWET = (EditText) findViewById(R.id.email_etlet_info);
		emailWET.setHint("内容不可超过140汉字");
		fromTV = (TextView) findViewById(R.id.email_tvfrom);
		emailTimeTV = (TextView) findViewById(R.id.email_tve_time);
		emailInfoTV = (TextView) findViewById(R.id.email_tvemail_info);
		zhanBaoTV = (TextView) findViewById(R.id.email_tvzhanbao); 
		
		setWriterBTOnClickListener();
		setCacleBTOnClickListener();		
		
		setController(new EmailViewController(this));
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	/**
	 * The PageCard is read lazily from this view's tag and cached; without a tag the id falls back
	 * to 0.
	 */
	public int getPageCardId() {
		if (pageCard == null) {
			pageCard = (PageCard) getTag();
		}
		
		int pageCardId;
		if (pageCard == null) {
			pageCardId = 0;
		} else {
			if (Log.enable)
				Log.v("EmailView", "pageCard-->>=" + pageCard.getCurrentId());
			pageCardId = pageCard.getCurrentId();
		}
		return pageCardId;
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching drops the adapter so the list stops holding the rows and their click
		// listeners.
		emailList.setAdapter(null);
	}
		
	/**
	 * For a non-empty list the first mail is shown and isReadList is rebuilt before the new
	 * adapter is attached, because getView indexes isReadList by position. The given list then
	 * replaces mailList by reference, and the fresh adapter highlights the first mail by its id.
	 */
	public void showEmailList(final List<Mail> mail_list,final int count,final boolean isSetReaded){
		if (mail_list.size() >= 0) {
			if (mail_list.size() > 0) {
				show_email(mail_list.get(0),isSetReaded);
				setIsRead(mail_list,isSetReaded);
			}
			mailList.clear();
			mailList = mail_list;
			emailAdapt = new Email_listAdapt(getContext(), mailList);
			emailList.setAdapter(emailAdapt);
			emailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// An item click shows the mail, flips its cached read flag and moves the
					// highlight to its id; notifyDataSetChanged redraws icons and backgrounds.
					show_email(mailList.get(arg2),true);			
					isReadList.get(arg2).setIs_read(true);
					emailAdapt.setSelectedMailId(mailList.get(arg2).getId());
					emailAdapt.notifyDataSetChanged();
				}
			});
		}
	}
	
	/**
	 * Builds one IsRead per mail in list order. With isUpdate, entry 0 is forced to read and its
	 * database row is updated; other entries copy the mail's own flag. Example: three unread mails
	 * with isUpdate true give flags true, false, false.
	 */
	public void setIsRead(List<Mail> list,boolean isUpdate){
		isReadList.clear();
		for (int i = 0; i < list.size(); i++) {
			IsRead isRead  = new IsRead();
			if (i == 0 && isUpdate) {
				isRead.setEmail_id(list.get(0).getId());
				isRead.setIs_read(true);
				setIs_Read(list.get(0).getId());
			}else{
				isRead.setEmail_id(list.get(i).getId());
				isRead.setIs_read(list.get(i).getIsReaded());
			}
			isReadList.add(isRead);
		}
		for (int i = 0; i < isReadList.size(); i++) {
			Log.e("email", "read---:"+isReadList.get(i).isIs_read());
		}
	}
	
	/**
	 * Hides the battle report area as a side effect before returning the id of the mail last
	 * shown.
	 */
	public int getSelectEmailId() {
		emailInfo.setVisibility(View.GONE);
		return emailId;
	}
	
	/**
	 * Fills the reader pane from one mail, and a null mail is ignored. isSetReaded decides whether
	 * an unread mail is written as read in the database.
	 */
	public void show_email(final Mail email,boolean isSetReaded){	
		if (email != null) {
			sendName = email.getSenderName();
			Date dt = Common.getDate(email.getSendTime() );
			fromTV.setText(email.getSenderName());
			// Type 2 mails show the sender underlined; clicking it sends protocol 407 with the
			// sender name and waits for reply 10403.
			fromTV.setText(email.getType()!=2 ?email.getSenderName() :Html.fromHtml("<u>"+email.getSenderName()+"</u>"));
			emailInfoTV.setText(Html.fromHtml(email.getContent()));
			// Links inside the content keep the normal text colour.
			emailInfoTV.setLinkTextColor(emailInfoTV.getTextColors());
			if (email.getType()==2) {
				fromTV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407,email.getSenderName()),10403);
					}
				});
			}
			// The clickable spans apply only when the content holds text between a '>' and a '</';
			// both listeners send 407 with the first such text.
			if ((email.getType()==1) && (email.getTeam()==0 ||email.getTeam()==1 ||email.getTeam()==101) && !isNickName(email.getContent()).equals("")) {//所有私人信息玩家的名称改为超链接 仅可点击 显示玩家属性
				emailInfoTV.setMovementMethod(LinkMovementMethod.getInstance());
				PathTextOnClick pathTextOnClick = new PathTextOnClick();
				IComfirmClickListener   listener = new IComfirmClickListener() {
					@Override
					public void onClick(String mUrl) {
						GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407,isNickName(email.getContent())),10403);
					}
				};
				IComfirmClickListener   listeners[] = {listener,listener};
				pathTextOnClick.setClickableSpan(getContext(),emailInfoTV, listeners);
			}
			// The time line is the game-year name followed by the clock time in HH:mm:ss.
			emailTimeTV.setText(Common.getGameYearName(email.getSendTime())+" "+sdf.format(dt));
			// Reply is hidden for type 1 mails of team 0 and for type 4 mails; every other mail
			// shows it.
			if ((email.getType()==1 && email.getTeam()==0) ||(email.getType()==4)) {
				replyBT.setVisibility(View.INVISIBLE);
			}else {
				replyBT.setVisibility(View.VISIBLE);
			}
			// Rebinds the reply button to this sender so replying pre-fills the address.
			setReply(email.getSenderName());
			// The database is written only for an unread mail when the caller asks for it; the
			// Mail object's own flag is not changed here.
			if (!email.getIsReaded() && isSetReaded) {
				setIs_Read(email.getId());
			}
			// A non-empty battle address shows the report area; a tap shows waiting panel -506 and
			// posts message -500 carrying the address to the main thread.
			if (!email.getBattle_adress().equals("")) {
				emailInfo.setVisibility(View.VISIBLE);
				zhanBaoTV.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						GameMain.getInstance().showWaitingPanel(-506);
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-500,email.getBattle_adress()));
					}
				});
			}else{
				emailInfo.setVisibility(View.GONE);
			}
			emailId = email.getId();
			// For a mail whose flag was unread, message -203 is posted with the count of rows
			// still marked unread and the count of team 0 or 101 rows, both queried after the
			// update above.
			if (!email.getIsReaded()) {
				Message msg=MessageFactory.creatMessage(-203, getEmailReadNum(), getEmailAllNum());
				GameMain.getInstance().sendMsgToMainThread(msg);
			}
		}
	}
	public int getEmailNum(){
		return mailList.size();
	}
	  
	public void setWriterBTOnClickListener(){
		// Players below level 10 get a toast instead. Otherwise the button toggles between the
		// compose and reader panes, and both text fields are cleared either way.
		writerBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()<10) {
					ToastMgr.getInstance().showToast("需要10级以上才可以发送邮件");
				}else {
					if (rightLL1.getVisibility() == View.GONE) {
						rightLL1.setVisibility(View.VISIBLE);
						rightLL2.setVisibility(View.GONE);
					}else{
						addresseeET.setText("");
						rightLL2.setVisibility(View.VISIBLE);
						rightLL1.setVisibility(View.GONE);
					}
					emailWET.setText("");
					addresseeET.setText("");
				}			
			}
		});		
	}
	public void setCacleBTOnClickListener(){
		cacleBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text of 8 or more bytes in the default encoding asks for confirmation before
				// returning to the reader. For example, three Chinese characters take 9 bytes in
				// UTF-8 and ask, while "hello" (5 bytes) switches at once.
				if (getEmailWET().getBytes().length>=8) {
					final MsgDialog msgDialog = MsgDialog.getInstance();msgDialog.setMessage("您当前邮件还没有发送，取消会导致之前的输入文字全部清空，确认要取消输入么？");
					msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							msgDialog.close();
							rightLL2.setVisibility(View.VISIBLE);
							rightLL1.setVisibility(View.GONE);
						}
					});
					msgDialog.showAuto();
				}else {
					rightLL2.setVisibility(View.VISIBLE);
					rightLL1.setVisibility(View.GONE);
				}				
				
			}
		});
		
	}
	/**
	 * Reply acts only while the list holds mails; the name is captured per call, so it refers to
	 * the mail most recently shown.
	 */
	public void setReply(final String name){
		replyBT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getEmailNum()!=0) {
					setRep(name);
				}
			}
		});
	}
	
	/**
	 * Toggles the panes the same way as the write button but skips the level check and pre-fills
	 * the addressee with the given name.
	 */
	public void setRep(String name){
		if (rightLL1.getVisibility() == View.GONE) {
			rightLL1.setVisibility(View.VISIBLE);
			rightLL2.setVisibility(View.GONE);
		}else{
			rightLL2.setVisibility(View.VISIBLE);
			rightLL1.setVisibility(View.GONE);
		}
		emailWET.setText("");
		addresseeET.setText(name);
	}
	
	/**
	 * Resets the reader to an empty state with "无" as sender and hides the battle report area.
	 */
	public void clean_EmailInfo(){
		fromTV.setText("无");
		emailInfoTV.setText("");
		emailTimeTV.setText("");
		emailInfo.setVisibility(View.GONE);
	}
	
	/**
	 * Marks one row read by its _id. A failure shows a toast and prints the stack trace, and the
	 * handle is closed in either case.
	 */
	public void setIs_Read(final int emailId){
		try {
			String sql="update email set is_readed = 1 where _id = "+emailId;	
			db = emailDb.getWritableDatabase();	
			db.execSQL(sql);
		} catch (Exception e) {	
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		}finally{
			db.close();
		}
	}
	
	/**
	 * Counts rows of team 0 or 101, read or not, as the number of cursor rows; the cursor and
	 * database are closed even when the query throws.
	 */
	public int getEmailAllNum(){
		int pageNumber = 0;
		Cursor cursor = null;
		try {
			String sql="select is_readed from email where team in(0,101)";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);	
			pageNumber = cursor.getCount();
		} finally{
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			db.close();
		}
		return pageNumber;
	}
	
	/**
	 * Counts rows whose is_readed is 0 across all teams, using the same close-in-finally pattern.
	 */
	public int getEmailReadNum(){
		int pageNumber = 0;
		Cursor cursor = null;
		try {
			String sql="select _id from email where is_readed = 0";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);	
			pageNumber = cursor.getCount();
		} finally{
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			db.close();
		}
		return pageNumber;
	}
	
	/**
	 * Disables the save and delete-all buttons.
	 */
	public void setIsOnclick(){
		saveBT.setEnabled(false);
		allDelBT.setEnabled(false);
	}
	
	public void setReplyBTOnClickListener(View.OnClickListener l){
		replyBT.setOnClickListener(l);
	}
	
	public void setSaveBTOnClickListener(View.OnClickListener l){
		saveBT.setOnClickListener(l);
	}
	
	public void setAllDelBTOnClickListener(View.OnClickListener l){
		allDelBT.setOnClickListener(l);
	}
	
	public void setDelBTOnClickListener(View.OnClickListener l){
		delBT.setOnClickListener(l);
	}
	
	public void setSendBTOnClickListener(View.OnClickListener l){
		sendBT.setOnClickListener(l);
	}
	
	public String getAddresseeTV(){
		return addresseeET.getText().toString();
	}
	
	public String getEmailWET(){
		return emailWET.getText().toString();
	}
	
	public void setZhanBaoTVOnClickListener(View.OnClickListener l){
		zhanBaoTV.setOnClickListener(l);
	}
	
	public String getName(){
		return sendName;
	}
	
	/**
	 * 邮件列表记录Adapter
	 */
	public class Email_listAdapt extends BaseAdapter {
		
		/** 上下文 */
		Context context = null;
		/** 邮件列表 */
		public List<Mail> listMail = null;
		private LayoutInflater myInflater = null;
		/**
		 * Id of the highlighted row; it starts as the first mail's id, or 0 for an empty list.
		 */
		int selectedMailId = 0;
		boolean isOnClick = false;
		
		public Email_listAdapt(Context context,List<Mail> listRecord) {
			super();
			this.context = context;
			this.listMail = listRecord;	
			if (listMail.size()>0) {
				selectedMailId = listMail.get(0).getId();
			}
		}

		@Override
		public int getCount() {			
			return listMail.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}


		public void getIsOnclick(boolean isClick){
			isOnClick = isClick;
		}
		
		public void setSelectedMailId(int mailId){
			selectedMailId  = mailId;	
		}
		
		@Override
		public int getItemViewType(final int position) {
			return super.getItemViewType(position);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {	
			final ViewHolder holder;
			// Inflates once per new row and caches its child views in a ViewHolder stored as the
			// tag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				myInflater = LayoutInflater.from(context);
				convertView = myInflater.inflate(R.layout.player_email_item, null);
				holder.imageView = (ImageView)convertView.findViewById(R.id.email_ivico);
				holder.nameTV = (TextView)convertView.findViewById(R.id.email_tvname);
				holder.timeTV = (TextView)convertView.findViewById(R.id.email_tvtime);
				holder.infoTV = (TextView)convertView.findViewById(R.id.email_tvinfo);
				holder.emailLL = (LinearLayout) convertView.findViewById(R.id.email_llback);	
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();	
			}
			
			// The icon comes from isReadList at the same position, so isReadList must have at
			// least as many entries as listMail.
			if (isReadList.get(position).isIs_read()) {
				holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.email_read));					
			}else{
				holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.email_no_read));
			}
			
			// The selected mail always gets the read icon and highlighted background; other rows
			// clear the background so recycled rows lose it.
			if (listMail.get(position).getId() ==selectedMailId) {
				holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.email_read));
				holder.emailLL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.select_email));				
			}else {
				holder.emailLL.setBackgroundDrawable(null);		
			}
			
		   
			Date dt = Common.getDate(listMail.get(position).getSendTime());
			holder.nameTV.setText(listMail.get(position).getSenderName());
			holder.timeTV.setText(Common.getGameYearName(listMail.get(position).getSendTime())+" "+sdf.format(dt));
			holder.infoTV.setText(Html.fromHtml(listMail.get(position).getContent()));
			holder.infoTV.setLinkTextColor(holder.infoTV.getTextColors());
			// Tapping the icon acts like clicking the row. It uses the outer emailAdapt and
			// mailList, which are this adapter and its list while it is attached.
			holder.imageView.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View arg0) {
					show_email(listMail.get(position),true);					
			 	    isReadList.get(position).setIs_read(true);
					emailAdapt.setSelectedMailId(mailList.get(position).getId());
					emailAdapt.notifyDataSetChanged();
				}			
			});
			return convertView;
		}
		
		public class ViewHolder{
			ImageView imageView;
			TextView nameTV;
			TextView timeTV;
			TextView infoTV;
			LinearLayout emailLL;
		}
	}
	/**
	 * Returns the first run of text between a '>' and the next '</' with no angle brackets inside,
	 * or "" when none matches; e.g. "<a href=x>abc</a> won" gives "abc".
	 */
	public String isNickName(String str) {
		Pattern p = Pattern.compile(">([^><]+)</");
		Matcher m = p.matcher(str);
		String nick_name = "";
		while (m.find()) {
			nick_name = m.group(1);
			break;
		}
		return nick_name;
	}
}
