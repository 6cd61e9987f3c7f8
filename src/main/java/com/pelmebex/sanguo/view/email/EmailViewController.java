/*
 * Runs the mail screen. It keeps the player's mail in a local SQLite file named after the player
 * id, fills the list for the selected page card, and handles the send, save, delete and delete-all
 * buttons. When the bound mail list data changes, insert_email turns each incoming Mail into
 * display text and stores it as an unread team 0 row, del_over100 trims the oldest rows, and the
 * list is reloaded. mailTeam and mailType are set from the page card at attach time and act as the
 * shared filter that every listener reuses. Each database method closes the shared db field before
 * it returns, so no handle stays open between calls.
 */
package com.pelmebex.sanguo.view.email;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.mail.Mail;
import com.pelmebex.sanguo.model.mail.MailList;
import com.pelmebex.sanguo.model.mail.MailModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.BuildingRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EmailViewController extends
		GameViewControllerBase<IEmailView> {

	/**
	 * Current list filter, set in onViewAttachedToWindow and read by every button listener. Card 4
	 * uses team 101 with type 0, which allEmail treats as any type.
	 */
	int mailType = 0;
	int mailTeam = 0;
	int pageNumber = 0;
	String NickName = null;

	/**
	 * One processor serves both as the bound target and as the owner passed to the manager, so
	 * unbindAll in onViewDetachedFromWindow releases everything bound here.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	MailModelData mailData = GameModel.getInstance().getModelDataRoot()
			.getMailModelData();
	GameInfoModelData gameInfo = GameModel.getInstance().getModelDataRoot()
			.getGameInfoModelData();

	public EmailViewController(IEmailView viewInterface) {
		super(viewInterface);
	}

	SharedPreferences sp = PreferenceManager.getInstance();

	/**
	 * The database file name is the player id followed by "email.db", so each player id gets its
	 * own mail store. The schema version is fixed at 1.
	 */
	EmailDataBase emailDb = new EmailDataBase(GameMain.getInstance()
			.getActivity(), GameModel.getInstance().getModelDataRoot()
			.getPlayerInfoData().getPlayerId()
			+ "email.db", null, 1);

	/**
	 * Shared handle that every method reassigns from emailDb and closes in its finally block. A
	 * method must open it before it is used.
	 */
	SQLiteDatabase db = null;
	List<Mail> mailList = null;

	public void setNickName(String NickName) {
		this.NickName = NickName;
	}

	@Override
	public void onViewAttachedToWindow() {
		if (Log.enable)
			Log.e(EmailViewController.class.getSimpleName(),
					"onViewAttachedToWindow");

		// The processor is bound before any list is shown, so data and message callbacks can
		// refresh the list while the screen is attached.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		// Removes expired team 100 rows before the first query, so they never appear in a list.
		del_email();

		// Maps page cards to filters. Cards 0 and 4 pass type 0, which means all types. Cards 1
		// and 2 both load type 1 and split the rows on battle_adress. Card 3 loads types 2 and 4.
		switch (getViewInterface().getPageCardId()) {
		case 0:
			mailType = 0;
			mailTeam = 0;
			if (Log.enable)
				Log.e("email", "mailType:" + mailType);
			List<Mail> list = allEmail(mailTeam, mailType);
			getViewInterface().showEmailList(list, 0, false);

			break;

		case 1:
			mailType = 1;
			mailTeam = 0;
			if (Log.enable)
				Log.e("email", "mailType:" + mailType);
			List<Mail> sysList = allEmail(mailTeam, mailType);
			List<Mail> noReportSys = new ArrayList<Mail>();
			for (int i = 0; i < sysList.size(); i++) {
				// Card 1 keeps only system mail with an empty battle address. insert_email stores
				// an empty address for every system subcase except 0, 1 and 3.
				if ("".equals(sysList.get(i).getBattle_adress())) {
					noReportSys.add(sysList.get(i));
				}

			}

			getViewInterface().showEmailList(noReportSys, 0, true);

			break;

		case 2:
			mailType = 1;
			mailTeam = 0;
			List<Mail> sys = allEmail(mailTeam, mailType);
			List<Mail> reportList = new ArrayList<Mail>();
			for (int i = 0; i < sys.size(); i++) {
				// Card 2 is the complement of card 1: rows whose battle address is not empty.
				if (!"".equals(sys.get(i).getBattle_adress())) {
					reportList.add(sys.get(i));
				}
			}

			getViewInterface().showEmailList(reportList, 0, true);

			break;

		case 3:
			mailType = 2;
			mailTeam = 0;
			if (Log.enable)
				Log.e("email", "mailType:" + mailType);
			List<Mail> playList = allEmail(mailTeam, mailType);
			getViewInterface().showEmailList(playList, 0, true);
			break;

		// Card 4 reads team 101, which is the team that update_save moves rows into.
		case 4:
			mailTeam = 101;
			mailType = 0;
			if (Log.enable)
				Log.e("email", "mailType:" + mailType);
			List<Mail> saveList = allEmail(mailTeam, mailType);
			getViewInterface().showEmailList(saveList, 0, true);
			break;

		default:
			break;
		}

		/**
		 * 发送邮件
		 */
		getViewInterface().setSendBTOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The limit is in bytes of the platform default encoding. With UTF-8, each Chinese
				// character takes three bytes, so 420 bytes matches the 140 characters named in
				// the toast.
				if (getViewInterface().getEmailWET().getBytes().length > 420) {
					ToastMgr.getInstance().showToast("邮件内容不可超过140字");
				} else {
					// Sends protocol 1404 with the recipient and the body, then waits for reply
					// 11404. mail_sendToPlayer_resp handles that reply.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine
									.makeProtocolMsg(
											1404,
											getViewInterface()
													.getAddresseeTV(),
											getViewInterface().getEmailWET()),
							11404);
				}

			}
		});

		/**
		 * 保存邮件
		 */
		getViewInterface().setSaveBTOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves the selected row to team 101, then reloads with the unchanged filter. On
				// cards 0 to 3 the saved mail drops out of the list.
				update_save(getViewInterface().getSelectEmailId());
				List<Mail> emailList = filterByCard(allEmail(mailTeam, mailType));
				getViewInterface().showEmailList(emailList, 0, true);
				// Local count for the current team and type. When nothing is left, the detail pane
				// is cleared.
				int pageNumber = pageCount(mailTeam, mailType);
				if (pageNumber == 0) {
					getViewInterface().clean_EmailInfo();
				}
			}
		});

		/**
		 * 删除邮件
		 */
		getViewInterface().setDelBTOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The delete only happens inside the confirm callback. Cards 1 and 2 rebuild their
				// address-based split by hand, and other cards reload the raw query.
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("您确定要删除本邮件吗，删除邮件将无法找回.");
				dialog.setConfirm("").setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Each branch deletes the row for good with pageId -1. Rows
								// deleted here do not pass through team 100.
								if (getViewInterface().getPageCardId() == 1) {
									del_delPageCard(getViewInterface()
											.getSelectEmailId(), false, -1);
									List<Mail> sysList = allEmail(mailTeam,
											mailType);
									List<Mail> noReportSys = new ArrayList<Mail>();
									for (int i = 0; i < sysList.size(); i++) {
										if ("".equals(sysList.get(i)
												.getBattle_adress())) {
											noReportSys.add(sysList.get(i));
										}
									}
									getViewInterface().showEmailList(
											noReportSys, 0, true);
								} else if (getViewInterface().getPageCardId() == 2) {
									del_delPageCard(getViewInterface()
											.getSelectEmailId(), false, -1);
									List<Mail> sys = allEmail(mailTeam, mailType);
									List<Mail> reportList = new ArrayList<Mail>();
									for (int i = 0; i < sys.size(); i++) {
										if (!"".equals(sys.get(i)
												.getBattle_adress())) {
											reportList.add(sys.get(i));
										}
									}

									getViewInterface().showEmailList(
											reportList, 0, true);
								} else {
									del_delPageCard(getViewInterface()
											.getSelectEmailId(), false, -1);
									List<Mail> emailList = allEmail(mailTeam,
											mailType);
									if (Log.enable)
										Log.i("email_list", "mailTeam="
												+ mailTeam + "  mailType"
												+ mailType);
									getViewInterface().showEmailList(emailList,
											0, true);
								}

								dialog.close();
							}
						});

				dialog.showAuto();
				// This count runs right after the dialog is shown, not inside the confirm
				// callback, so it sees the rows as they were before any deletion.
				int pageNumber = pageCount(mailTeam, mailType);
				if (pageNumber == 0) {
					getViewInterface().clean_EmailInfo();
				}
			}
		});

		/**
		 * 删除所有邮件
		 */
		getViewInterface().setAllDelBTOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("您确定要删除所有邮件吗，删除邮件后将无法找回.");
				dialog.setConfirm("").setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Nothing is deleted when the view reports no mail. In that case
								// the dialog is not closed by this callback either.
								if (getViewInterface().getEmailNum() != 0) {
									if (getViewInterface().getPageCardId() == 0) {
										del_delPageCard(0, true, 0);
									} else if (getViewInterface()
											.getPageCardId() == 1) {
										del_delPageCard(0, true, 1);
									} else if (getViewInterface()
											.getPageCardId() == 2) {
										del_delPageCard(0, true, 2);
									} else if (getViewInterface()
											.getPageCardId() == 3) {
										del_delPageCard(0, true, 3);
									} else if (getViewInterface()
											.getPageCardId() == 4) {
										del_delPageCard(0, true, 4);
									}
									// After the bulk delete, the list is reloaded and filterByCard
									// applies the card 1 and card 2 address split again.
									List<Mail> allemailList = allEmail(
											mailTeam, mailType);
									getViewInterface().showEmailList(
											filterByCard(allemailList), 0, true);
									dialog.close();
								}
							}
						});

				dialog.showAuto();
			}
		});

	}

	// 查询要显示的邮件列表
	public List<Mail> allEmail(int team, int type) {
		// Builds a new list and also stores it in the mailList field. On a database error, a toast
		// is shown and the mails read up to that point are returned.
		mailList = new ArrayList<Mail>();

		Cursor cursor = null;

		if (Log.enable)
			Log.e("email", "team-:" + team + "type-:" + type);

		try {

			String sql;
			// Type 0 means every type and type 2 also matches type 4. Rows sort unread first
			// (is_readed 0 before 1), then newest send_time first.
			if (type == 0) {
				sql = "select * from email where team = " + team
						+ " order by is_readed , send_time desc";

			} else if (type == 2) {
				sql = "select * from email where type in(2,4) and team = "
						+ team + " order by is_readed ,send_time desc";

			} else {
				sql = "select * from email where type = " + type + " and team = "
						+ team + " order by is_readed ,send_time desc";

			}
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			// Columns are read by position as this code assumes them: 0 _id, 1 is_readed, 2 team,
			// 3 send_time, 4 type, 5 title, 6 sender_name, 7 content, 8 battle_adress.
			while (cursor.moveToNext()) {
				boolean isReaded = false;
				Mail mail = new Mail();
				mail.setId(cursor.getInt(0));
				mail.setContent(cursor.getString(7));
				mail.setSenderName(cursor.getString(6));
				mail.setSendTime(cursor.getLong(3));
				mail.setTeam((byte) (cursor.getInt(2)));
				mail.setType((byte) (cursor.getInt(4)));
				mail.setTitle(cursor.getString(5));
				mail.setBattle_adress(cursor.getString(8));

				// Only a stored value of exactly 1 counts as read. Any other value is treated as
				// unread.
				if (cursor.getInt(1) == 1) {
					isReaded = true;
				}
				mail.setReaded(isReaded);
				mailList.add(mail);
			}
		} catch (Exception e) {
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			db.close();
		}
		return mailList;
	}

	/**
	 * Applies the card 1 and card 2 split to an already loaded list and passes other cards through
	 * unchanged. For example, on card 2 a mail with an empty address gives true == false, which is
	 * false, so the mail is dropped.
	 */
	private List<Mail> filterByCard(List<Mail> list) {
		int card = getViewInterface().getPageCardId();
		if (card != 1 && card != 2) {
			return list;
		}
		List<Mail> result = new ArrayList<Mail>();
		for (Mail m : list) {
			if ("".equals(m.getBattle_adress()) == (card == 1)) {
				result.add(m);
			}
		}
		return result;
	}

	// 扔垃圾桶的超过24小时后的邮件彻底删除

	public void delete() {
		Cursor cursor = null;
		try {
			// Same purge as del_email but with a one-day window of 60*60*24 = 86,400 added to
			// del_time. It has no catch, so database errors reach the caller.
			String sql = "select _id,del_time from email where team = 100";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				// A row goes only once the server time is strictly greater than its del_time plus
				// the window. The writable handle replaces db while the cursor is still being
				// read.
				if (gameInfo.getCurrentServerTime() > cursor.getLong(1)
						+ 60 * 60 * 24) {
					db = emailDb.getWritableDatabase();
					String sql1 = "delete from email where _id = "
							+ cursor.getInt(0);
					db.execSQL(sql1);
				}

			}
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			db.close();
		}

	}

	/**
	 * 邮件超过100封删除超过的那些邮件。。。
	 * */

	public void del_over100() {

		Cursor cursor = null;

		// Used only in the log output.
		int cur_num = mailData.getCurrentPageMailList().size();
		try {
			// Counts the kept rows in teams 0 and 101. Team 100 rows are not included.
			String sql = "select is_readed from email where team in(0,101)";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			if (Log.enable)
				Log.e("email_check", "邮件总数（除删除以外）count:"
						+ cursor.getCount());

			if (Log.enable)
				Log.i("email_check", "当前页邮件列表数目del_over100()方法执行中cur_num=" + cur_num);

			// At 99 or more rows, the oldest rows by send_time across both teams are deleted until
			// 99 remain. For example, a count of 105 deletes 105 - 99 = 6 rows. At exactly 99 the
			// limit is 0 and nothing is removed.
			if (cursor.getCount() >= 99) {

				if (Log.enable)
					Log.i("email_check", "删除语句执行前");

				// Saved team 101 rows are trimmed along with team 0 rows, ordered by send_time
				// alone.
				String del_sql = "delete from email where _id in(select _id from email where team = 0 or team = 101  order by send_time limit "
						+ (cursor.getCount() - 99) + " )";
				db.execSQL(del_sql);

				// Posted only when rows were actually deleted. The first message carries 5 and the
				// count taken before the delete, and the second carries 0 and the negated number
				// of rows removed.
				if (cursor.getCount() - 99 > 0) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-204, 5,
									cursor.getCount()));

					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-204, 0,
									-(cursor.getCount() - 99)));
				}

				if (Log.enable)
					Log.i("email_check", "删除语句执行后删掉了" + (cursor.getCount() - 99));
			}

		} catch (Exception e) {
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			db.close();
		}

	}

	// del_time + 15天的邮件彻底删掉
	public void del_email() {
		Cursor cursor = null;

		try {

			// Permanent purge of team 100 rows. update_del moves rows into team 100 and stamps
			// del_time with the server time.
			String sql = "select _id ,del_time from email where team = 100";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {

				// The window is 60*60*24*15 = 1,296,000 added to del_time, which is fifteen days
				// when counted in seconds.
				if (gameInfo.getCurrentServerTime() > cursor.getLong(1)
						+ 60 * 60 * 24 * 15) {
					db = emailDb.getWritableDatabase();
					String sql1 = "delete from email where _id = "
							+ cursor.getInt(0);
					db.execSQL(sql1);
				}

			}
		} catch (Exception e) {
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			db.close();
		}
	}

	// 删除当前选中的email
	public void del_delPageCard(int email_id, boolean isAllDel, int pageId) {
		// Deletes for good. A negative pageId deletes the single row email_id. With isAllDel,
		// pageIds 0 to 4 clear the rows of the matching card: team 0, system mail without or with
		// a battle address, types 2 and 4, or team 101. On card 0, "all" means every team 0 row of
		// any type.
		try {
			String deleteSql = null;
			db = emailDb.getWritableDatabase();
			if (pageId < 0) {
				deleteSql = "delete from email where _id = " + email_id;
			} else if (pageId == 0 && isAllDel) {
				deleteSql = "delete from email where team = " + 0;
			} else if (pageId == 1 && isAllDel) {
				// The empty-string test matches the value insert_email stores for system mail that
				// has no battle link, so only card 1 rows are hit.
				deleteSql = "delete from email where _id in(select _id from email where type = "
						+ 1 + " and team = 0 and battle_adress = \"\")";
			} else if (pageId == 2 && isAllDel) {
				deleteSql = "delete from email where _id in(select _id from email where type = "
						+ 1 + " and team = 0 and battle_adress <> \"\")";
			} else if (pageId == 3 && isAllDel) {
				deleteSql = "delete from email where type in(2,4) and team = " + 0;
			} else if (pageId == 4 && isAllDel) {
				deleteSql = "delete from email where team = " + 101;
			}
			db.execSQL(deleteSql);
		} finally {
			db.close();
		}

	}

	// 查找是否已阅
	public boolean isReadById(int email_id) {
		// Returns true only when a row with this id exists and its is_readed value is 0. A missing
		// id gives false.
		boolean isRead = false;
		Cursor cursor = null;
		try {
			String sql = "select is_readed from email where _id = " + email_id;
			db = emailDb.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (cursor.getInt(0) == 0) {
					isRead = true;
				}
			}
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			db.close();
		}
		return isRead;
	}

	// 放入垃圾桶
	public void update_del(int email_id) {// 增加一个删除的时间
		// Ids below -2 only close db. Ids 0 and above move one row to team 100, and -1 or -2 move
		// every team 0 row there. del_time is set to the current server time, so the purge windows
		// start counting from that point.
		if (email_id < -2) {
			db.close();
		} else {
			try {
				String sql;
				if (email_id >= 0) {
					sql = "update email set del_time = "
							+ gameInfo.getCurrentServerTime() + " ,team = "
							+ 100 + " where _id = " + email_id;
				} else {
					sql = "update email set del_time = "
							+ gameInfo.getCurrentServerTime() + " ,team = "
							+ 100 + " where team = " + 0;
				}

				db = emailDb.getWritableDatabase();
				db.execSQL(sql);
			} finally {
				db.close();
			}
		}

	}

	// 手动保存
	public void update_save(int email_id) {
		Cursor cursor = null;
		try {
			// Refuses only when more than 100 rows already have team 101. Otherwise it moves the
			// given row to team 101, whatever its current team.
			String check_sql = "select _id from email where team = 101";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(check_sql, null);
			if (cursor.getCount() > 100) {
				ToastMgr.getInstance().showToast("保存数量超过100封了");
			} else {
				String sql = "update email set team = 101 where _id = "
						+ email_id;
				db = emailDb.getWritableDatabase();
				db.execSQL(sql);
			}
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			db.close();
		}

	}

	// 查询保存邮件的数量
	public int get_saveNum() {
		Cursor cursor = null;
		int saveNum = 0;
		try {
			// Count of team 101 rows, found through the cursor row count.
			String check_sql = "select _id from email where team = 101";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(check_sql, null);
			saveNum = cursor.getCount();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			db.close();
		}
		return saveNum;
	}

	// 查找对应team type的最大邮件id
	public int selectMinId(int team, int type) {
		int email_id = 0;
		Cursor c = null;
		try {
			// Despite the method name, this returns max(_id) for the exact team and type, with no
			// type grouping. When no row matches, max yields NULL, which getInt reads as 0.
			String sql = "select max(_id) from email where team =" + team
					+ " and type = " + type + ";";
			db = emailDb.getReadableDatabase();
			c = db.rawQuery(sql, null);
			// The aggregate query returns a single row, so the loop assigns the value once.
			while (c.moveToNext()) {
				email_id = c.getInt(0);
			}
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			db.close();
		}

		return email_id;
	}

	// 查找对应team type的邮件总数
	public int pageCount(int team, int type) {
		int counts = 0;
		Cursor c = null;
		try {
			String sql;

			// Type 0 counts every type. Unlike allEmail, type 2 here does not include type 4, so
			// the card 3 count can differ from its list.
			if (type == 0) {
				sql = "select _id from email where team = " + team;

			} else {
				sql = "select _id from email where type = " + type
						+ " and team = " + team;

			}
			db = emailDb.getReadableDatabase();
			c = db.rawQuery(sql, null);
			counts = c.getCount();

		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			db.close();
		}

		return counts;
	}

	/**
	 * Four mails per page, rounded up, with a minimum of one page. For example, 9 mails give 9 % 4
	 * = 1, so 9 / 4 + 1 = 3 pages, 8 give 2, and 0 give 1.
	 */
	public int getPageNumber(int team, int type) {
		int count = pageCount(team, type);
		int pageNumber = 0;

		if (count == 0) {
			pageNumber = 1;
		} else if (count % 4 != 0) {
			pageNumber = count / 4 + 1;
		} else {
			pageNumber = count / 4;
		}
		return pageNumber;
	}

	/**
	 * Writes every mail of the model's current page list as a new unread team 0 row. System mail
	 * gets its wording composed here, and the stored content has sensitive words filtered out.
	 */
	public void insert_email() {
		try {

			db = emailDb.getWritableDatabase();
			ArrayList<Mail> mailList = mailData.getCurrentPageMailList();

			if (Log.enable)
				Log.e("email",
						"email not read num "
								+ mailData.getCurrentTypeMailNum());

			if (mailList != null && mailList.size() > 0) {
				// Walks from the last element to the first, so the list's final mail is inserted
				// first.
				for (int i = mailList.size() - 1; i >= 0; i--) {

					String mail_content = "";
					String sender_name;
					String battle_url = "";

					Mail mail = mailList.get(i);
					// For type 1 mail, the Mail's own team value selects the wording and the
					// sender is fixed. Any other type keeps its content as given.
					if (mail.getType() == 1) {
						sender_name = "系统";

						int build_id = mail.getBuilding_id();

						if (Log.enable)
							Log.e("mail", "getBuilding_id:"
									+ mail.getBuilding_id()
									+ "mail.isIs_atk_player() :"
									+ mail.isIs_atk_player());
						// Only subcases 0, 1 and 3 copy a battle address. Every other subcase
						// stores an empty string, which is what places it on card 1 instead of
						// card 2.
						switch (mail.getTeam()) {

						case 0:

							if (mail.isIs_atk_player()) {
								if (mail.isIs_atk_win()) {

									if (build_id == -1) {// 没拆掉建筑
										mail_content = String
												.format("您攻打了%1$s的主城，取得了胜利，并获得了%2$s威望",
														"<a href=\"http://www.link.example/\">"
																+ mail.getPlayer_nick_name()
																+ "</a>",
														mail.getGain());

									} else {// 拆掉建筑
										String build_name = BuildingRawDataMgr
												.getInstance()
												.getData(build_id).getName();
										mail_content = String
												.format("您攻打了%1$s的主城，取得了胜利，并摧毁了对方的%2$s,并获得了%3$s威望",
														"<a href=\"http://www.link.example/\">"
																+ mail.getPlayer_nick_name()
																+ "</a>",
														build_name,
														mail.getGain());
									}

								} else {// 进攻失败了
									mail_content = String
											.format("您攻打了%1$s的主城，遗憾的失败了，获得了%2$s威望",
													"<a href=\"http://www.link.example/\">"
															+ mail.getPlayer_nick_name()
															+ "</a>",
													mail.getGain());

								}

							} else if (mail.isIs_atk_win()) {// 被攻打成功

								if (build_id == -1) {// 没有拆掉建筑(仅仅提示一个攻打者)
									mail_content = String
											.format("%1$s攻打了您的主城，%2$s胜利了。获得了 %3$s威望", "<a href=\"http://www.link.example/\">"
													+ mail.getPlayer_nick_name()
													+ "</a>",
													"<a  href=\"http://www.link.example/\">"
															+ mail.getPlayer_nick_name()
															+ "</a>",
													mail.getGain());
								} else {// 拆掉建筑(提示拆哪个，以及攻打者)
									String build_name = BuildingRawDataMgr
											.getInstance().getData(build_id)
											.getName();

									mail_content = String
											.format("%1$s攻打了您的主城，胜利了，并摧毁了您的%2$s。%3$s获得了%4$s威望",
													"<a href=\"http://www.link.example/\">"
															+ mail.getPlayer_nick_name()
															+ "</a>",
													build_name,
													"<a href=\"http://www.link.example/\">"
															+ mail.getPlayer_nick_name()
															+ "</a>",
													mail.getGain());

								}

							} else {// 被攻打失败
								mail_content = String
										.format("%1$s攻打了您的主城，失败了，%2$s获得了%3$s威望",
												"<a href=\"http://www.link.example/\">"
														+ mail.getPlayer_nick_name()
														+ "</a>",
												"<a href=\"http://www.link.example/\">"
														+ mail.getPlayer_nick_name()
														+ "</a>",
												mail.getGain());

							}
							battle_url = mail.getBattle_adress();
							break;
						case 1:
							// A rush type other than 0 or 1 leaves the content empty.
							switch (mail.getRush_type()) {
							case 0:// 农田
								mail_content = rush_type_result(0, mail);
								break;
							case 1:// 银矿
								mail_content = rush_type_result(1, mail);

								break;

							}
							battle_url = mail.getBattle_adress();
							break;
						case 2:// 装备未领取
							// The equipment name is looked up by id from the raw data table.
							mail_content = String
									.format("您有贵重的物品%s未领取，2天之后将过期而被系统回收，请及时到仓库中去领取",
											EquipmentRawDataMgr.getInstance()
													.getData(
															mail.getEqument_id())
													.getName());
							break;

						case 3:// 军团攻城战
							if (mail.getIsAtkLegion()) { // 进攻方
								if (mail.getIsAtkLegionWin()) {
									mail_content = String
											.format("您的军团战胜了%1$s军团，夺得了%2$s城，您在本次战斗中浴血奋战获得了%3$s军团贡献。",
													mail.getLegionName(),
													SeigeCityRawMgr
															.getInstance()
															.getSeigeCityRaw(
																	mail.getDefendCity())
															.getName(),
													mail.getGetReward());
								} else {
									mail_content = String
											.format("您的军团对战%1$s军团，遗憾的战败了，未能夺得%2$s城，您在本次战斗中浴血奋战获得了%3$s军团贡献。",
													mail.getLegionName(),
													SeigeCityRawMgr
															.getInstance()
															.getSeigeCityRaw(
																	mail.getDefendCity())
															.getName(),
													mail.getGetReward());
								}
							} else { // 防守方
								if (mail.getIsAtkLegionWin()) {
									mail_content = String
											.format("您的军团成功的抵御了%1$s军团的侵犯，守住了%2$s城，您在本次战斗中浴血奋战获得了%3$s军团贡献。",
													mail.getLegionName(),
													SeigeCityRawMgr
															.getInstance()
															.getSeigeCityRaw(
																	mail.getDefendCity())
															.getName(),
													mail.getGetReward());
								} else {
									mail_content = String
											.format("您的军团被%1$s军团打败，未能守住%2$s城，您在本次战斗中浴血奋战获得了%3$s军团贡献。",
													mail.getLegionName(),
													SeigeCityRawMgr
															.getInstance()
															.getSeigeCityRaw(
																	mail.getDefendCity())
															.getName(),
													mail.getGetReward());
								}

							}
							battle_url = mail.getBattle_adress();
							break;

						case 4:// 充值
							// Both templates use positional specifiers starting at %3$s, so the
							// channel and money arguments are passed but never printed.
							if (mail.getCharge_gold_gift() != 0) {

								mail_content = String.format(
										"充值成功！您充值获得%3$s金币，游戏特别赠送您%4$s金币。感谢您使用充值功能，祝您游戏愉快。",
										mail.getChargeChannel(),
										mail.getCharge_money(),
										mail.getCharge_gold(),
										mail.getCharge_gold_gift());
							} else {
								mail_content = String
										.format("充值成功！您充值获得%3$s金币。感谢您使用充值功能，祝您游戏愉快。",
												mail.getChargeChannel(),
												mail.getCharge_money(),
												mail.getCharge_gold());
							}

							break;

						case 5: // 三国争霸战单挑结果
							// An empty loser name selects the wording for a win without a fight,
							// which shows only the year and the reward.
							if ("".equals(mail
									.getKindomFightSingleBattleFailName())) {
								mail_content = String
										.format("%1$s年夏季，您在三国争霸战的单挑中不战而胜，获得%2$s威望！",
												Common.getGameYear(mail
														.getKindomFightBattleTime()),
												Integer.valueOf(mail
														.getKindomFightSingleBattleWinRewardWeiWang()));
							} else {
								mail_content = String
										.format("%1$s年夏季，您在三国争霸战的单挑中战胜了%2$s国的%3$s，获得%4$s威望！",
												Common.getGameYear(mail
														.getKindomFightBattleTime()),
												KindomDefine.getName(mail
														.getKindomFightSingleBattleFailKindomId()),
												mail.getKindomFightSingleBattleFailName(),
												mail.getKindomFightSingleBattleWinRewardWeiWang());
							}
							break;
						case 6:// 被挤出三国争霸战参战名单
							mail_content = String.format(
									"很不幸，您被挤出%1$s年的三国争霸战参战名单，请再接再厉。",
									Common.getGameYear(mail
											.getKindomFightBattleTime()));
							break;
						case 7: // 三国争霸战助威的国家获胜
							mail_content = String
									.format("%1$s年夏季，您在三国争霸战第%2$s场战斗中助威的%3$s国获得了胜利，您获得%4$s银币的奖励！",
											Common.getGameYear(mail
													.getKindomFightBattleTime()),
											mail.getKindomFightBattleNum(),
											KindomDefine.getName(mail
													.getKindomFightWinKindomId()),
											mail.getKindomFightCheerReward());
							break;

						// Subcase 10 stores the server-provided text unchanged.
						case 10: // 直接使用邮件原文
							mail_content = mail.getContent();
							break;
						case 11: // 占领城中农田或者银矿放弃后的邮件
							// The rush type indexes both arrays, so it must be 0 or 1.
							String[] type = { "农田", "银矿" };
							String[] type_co = { "粮食", "银币" };
							int farmlandOrMine = mail.getRush_type();
							int gainNum = mail.getGain();
							mail_content = String.format(
									"您已迁徙城池或者放弃占领，%1$s的采集状态已结束，共获得%2$s%3$s", type[farmlandOrMine],
									gainNum, type_co[farmlandOrMine]);
							break;

						}

					} else if (mail.getType() == 4) {// 军团长发的邮件

						sender_name = "军团长";
						mail_content = mail.getContent();
					} else {
						sender_name = mail.getSenderName();
						mail_content = mail.getContent();
					}

					// Every inserted row starts unread in team 0. Its del_time is stamped with the
					// insert time, although only team 100 rows are purged by del_time.
					ContentValues values = new ContentValues();
					values.put("is_readed", 0);
					values.put("team", 0);
					values.put("send_time", mail.getSendTime());
					values.put("type", mail.getType());
					values.put("title", mail.getTitle());
					values.put("sender_name", sender_name);
					// Filtering applies to composed and raw content alike, before the text is
					// stored.
					values.put("content",
							ChatViewController
									.filterSensitiveWords(mail_content));
					values.put("battle_adress", battle_url);
					values.put("del_time", gameInfo.getCurrentServerTime());
					db.insert("email", null, values);

				}
			}
		} finally {
			db.close();
		}

	}

	/**
	 * Builds the text for a farmland or silver mine event, where i picks the resource (0 or 1,
	 * used as an array index). A finished harvest is checked first, then whether the player was
	 * the attacker, and otherwise the player was the defender. Gains are joined to the resource
	 * word, so a gain of 300 with i 1 prints "300银币".
	 */
	public String rush_type_result(int i, Mail mail) {

		String mail_content;
		String[] type = { "农田", "银矿" };
		String[] type_co = { "粮食", "银币" };

		if (mail.isIs_hole_time_finish()) {// 采集完毕
			if (mail.isIs_def_rushing()) {// 抢收中的
				mail_content = String.format("您抢收中的%1$s已采集完毕，您总共获得了%2$s", type[i],
						mail.getGain() + type_co[i]);

			} else {// 自己采的
				mail_content = String.format("您的%1$s已采集完毕，您总共获得了%2$s", type[i],
						mail.getGain() + type_co[i]);

			}
		} else if (mail.isIs_atk_player()) {// 抢别人的
			if (mail.isIs_atk_win()) {// 抢成功了

				mail_content = String.format("您成功的占领了%1$s的 %2$s",
						"<a style=\"color:red;\" href=\"http://www.link.example/\">"
								+ mail.getPlayer_nick_name() + "</a>",
						type[i]);

			} else {// 抢失败了
				mail_content = String.format("%1$s击退了您对其%2$s的攻击",
						mail.getPlayer_nick_name(), type[i]);

			}

		} else { // 被抢

			// When the player is the defender, Is_atk_win true means the attacker won, so the
			// resource was taken. False means the attack was repelled.
			if (mail.isIs_atk_win()) {// 抢胜利
				if (mail.isIs_def_rushing()) {// 别人抢走我抢收中的
					mail_content = String.format("您抢收中的%1$s被%2$s抢走了，您总共获得了%3$s",
							type[i],
							"<a style=\"color:red;\" href=\"http://www.link.example/\">"
									+ mail.getPlayer_nick_name() + "</a>",
							mail.getGain() + type_co[i]);

				} else {// 别人抢走我正常采集的
					mail_content = String.format("您的%1$s被%2$s抢走了，您总共获得了%3$s",
							type[i],
							"<a style=\"color:red;\" href=\"http://www.link.example/\">"
									+ mail.getPlayer_nick_name() + "</a>",
							mail.getGain() + type_co[i]);

				}

			} else {// 抢失败
				mail_content = String.format("您成功击退了%1$s对您的%2$s的侵犯",
						"<a style=\"color:red;\" href=\"http://www.link.example/\">"
								+ mail.getPlayer_nick_name() + "</a>",
						type[i]);

			}
		}
		return mail_content;

	}

	@Override
	public void onViewDetachedFromWindow() {
		// Drops every binding made on attach, so no callback reaches this controller after the
		// view is detached.
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			// Always reports itself valid, so bindings stay live until unbindAll is called.
			return true;
		}

		/**
		 * Fills the recipient field when message -1102 carries a name. A missing name leaves the
		 * field as it was.
		 */
		@BindToMessage(-1102)
		public void onCreatRoleSuccess(Message msg) {

			if (msg.getData().getString("name") != null) {
				getViewInterface().setRep(msg.getData().getString("name"));
			}
		}

		@BindToData("ma.cn")
		public void update_mail_mailNum(int oldValue, int newValue,
				Object[] locateKeys) {
			if (Log.enable)
				Log.e("mail", "update_mail_mailNum");
		}

		/**
		 * Runs whenever the model's mail list changes. It stores the new mails, then trims to 99
		 * rows, then redraws with the current filter. The trim must follow the insert so that the
		 * new rows are counted.
		 */
		@BindToData("ma.ml")
		public void update_mail_mailList(MailList oldValue, MailList newValue,
				Object[] locateKeys) {

			insert_email();
			del_over100();

			List<Mail> list = allEmail(mailTeam, mailType);
			getViewInterface().showEmailList(filterByCard(list), 0, true);
			if (Log.enable)
				Log.e("mail", "update_mail_mailList");

		}

		@BindToMessage(11404)
		public void mail_sendToPlayer_resp(final Message msg) {
			// The reply body is a JSON array whose first element is the result code. Code 0 clears
			// the recipient field, and any other code changes nothing.
			int ret = ((JSONArray) msg.obj).optInt(0);
			switch (ret) {
			case 0:
				getViewInterface().setRep("");
				break;

			default:
				break;
			}

		}

	}
}
