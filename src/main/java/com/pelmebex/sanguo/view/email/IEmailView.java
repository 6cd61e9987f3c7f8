/*
 * Declares what a mail screen exposes to its controller: setters for the delete, delete-all,
 * battle-report, reply, save and send listeners, a call to show a page of mails, and getters for
 * the typed text, addressee, selected mail, page card and mail count.
 */
package com.pelmebex.sanguo.view.email;

import android.view.View;

import com.pelmebex.sanguo.model.mail.Mail;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.List;

public interface IEmailView extends IGameViewBase {

    void clean_EmailInfo();

    String getName();

    String getEmailWET();

    void setDelBTOnClickListener(View.OnClickListener onClickListener);

    void setAllDelBTOnClickListener(View.OnClickListener onClickListener);

    void setZhanBaoTVOnClickListener(View.OnClickListener onClickListener);

    void setReplyBTOnClickListener(View.OnClickListener onClickListener);

    void setSaveBTOnClickListener(View.OnClickListener onClickListener);

    void setSendBTOnClickListener(View.OnClickListener onClickListener);

    /**
     * The list is shown together with a separate count and a flag marking whether the page holds
     * system mails.
     */
    void showEmailList(List<Mail> list, int MailNum, boolean isSystem);

    int getSelectEmailId();

    void setReply(String string);

    String getAddresseeTV();

    void setRep(String rep);

    int getPageCardId();

//    获取邮件数目
    int getEmailNum();
}
