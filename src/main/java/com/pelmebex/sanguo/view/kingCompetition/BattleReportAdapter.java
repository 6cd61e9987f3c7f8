/*
 * Feeds a list of battle-report rows into a ListView, each row a map with the keys "atkName",
 * "defName", "defPosition" and "battleReportId". getView builds an HTML sentence with one of the
 * two static formatters, choosing the two-line form when the plain text would not fit the width.
 * It then swaps the parsed link spans for MyURLSpan, so tapping a player name sends a lookup
 * message to the server. A second label in each row opens the replay by posting a URL built from
 * the server's report base and the player's kingdom id.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

import java.util.HashMap;
import java.util.List;

public class BattleReportAdapter extends BaseAdapter {
	
	private LayoutInflater	   _inflater;
	/**
	 * Held by reference, so the caller's list is the backing store for every row.
	 */
	private List<HashMap<String, String>> _data;
	
	public BattleReportAdapter(List<HashMap<String, String>> data, Context context) {
		_data = data;
		_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int id) {
		return _data.get(id);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the row id, so ids shift when rows are inserted or removed.
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Both are final because the click listener created below captures them; each rebinding
		// installs a fresh listener carrying the current row's report id.
		final String battleReportId;
		final String atkName;
		// A recycled view already has its holder in the tag, so inflating and styling happen only
		// for newly created rows.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = _inflater.inflate(R.layout.kingcompetition_battlereport, null);
			viewHolder._tvResult = (TextView) view.findViewById(R.id.kingCompetitionBattleReport_tvResult);
			viewHolder._tvBattleReport = (TextView) view.findViewById(R.id.kingCompetitionBattleReport_tvBattleReport);
			viewHolder._tvBattleReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewHolder._tvBattleReport.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			viewHolder._tvBattleReport.getPaint().setFakeBoldText(true);
			// Wraps the layout's own label text in underline markup, once, at inflation.
			viewHolder._tvBattleReport.setText(Html.fromHtml("<u>"+viewHolder._tvBattleReport.getText() +"</u>"));
			view.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) view.getTag();
		}

		atkName = _data.get(position).get("atkName");
		String defName = _data.get(position).get("defName");
		// The value stored under "defPosition" is shown as the trailing result text.
		String result = _data.get(position).get("defPosition");
		battleReportId = _data.get(position).get("battleReportId");
		
		String desc = String.format("%1$s击败了%2$s", atkName, defName);
		viewHolder._tvResult.setText(desc);
		viewHolder._tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		Paint paint = viewHolder._tvResult.getPaint();
		// Counts how many characters of the plain "X defeated Y" sentence fit in 240 pixels when
		// Common.getTypes() is 0, otherwise 150, measured with the 12sp paint set just above;
		// fewer than the full length selects the two-line form.
		int count = paint.breakText(desc, true, Common.getTypes()==0?240:150, null);
		
		if(count < desc.length())
			viewHolder._tvResult.setText($战斗结果描述长$(atkName, defName, result));
		else
			viewHolder._tvResult.setText($战斗结果描述短$(atkName, defName, result));
		// Needed for the anchor spans to receive taps; without it the names render but do nothing.
		viewHolder._tvResult.setMovementMethod(LinkMovementMethod.getInstance());  
		CharSequence text = viewHolder._tvResult.getText();  
        if (text instanceof Spannable) {  
            int end = text.length();  
            Spannable sp = (Spannable) viewHolder._tvResult.getText();  
            // Each anchor produced by Html.fromHtml carries a player name as its URL.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);          
            SpannableStringBuilder style = new SpannableStringBuilder(text);            
            // replace the default link spans so that clicking a name queries that player
            for (int j = 0; j < urls.length; j++) {  
                if (urls[j] instanceof URLSpan) {  
                    MyURLSpan myurl = new MyURLSpan(urls[j].getURL());                                                                                                       
                    style.removeSpan(urls[j]);  
                    // Start and end are read from the original spannable; the builder was copied
                    // from the same text, so the offsets match.
                    style.setSpan(myurl, sp.getSpanStart(urls[j]),sp.getSpanEnd(urls[j]), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);                                  
                }	
            }  
            viewHolder._tvResult.setText(style);  
        }
        
        // Tapping the report label shows waiting panel -506 and posts message -509 with the URL,
        // e.g. base + "/kingdom_arena/3/" + report id for kingdom 3.
        viewHolder._tvBattleReport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				byte kindomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				String url = ServerInfo.connectedServerInfo.getBrUrl() + 
						"/kingdom_arena/" + kindomId + "/" + battleReportId;
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, url));
			}
		});
        
		return view;
	}   
	
	/**
	 * Caches the row's two TextViews so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView _tvResult = null;
		public TextView _tvBattleReport = null;
	}
	/**
	 * Builds the two-line form: attacker link, the verb in #d6a274, then the part of the defender
	 * name that fits on line one as a link whose target is the whole trimmed defender name. After
	 * a line break comes the rest of the sentence inside an anchor with an empty href, followed by
	 * the result. Measurement here uses a new default Paint, not the row's TextView paint.
	 */
	static public Spanned $战斗结果描述长$(String atkName,String defName, String result){
		Spanned retSpanned = null;
		String desc = String.format("%1$s击败了%2$s", atkName, defName);
		Paint paint = new Paint();
		int count = paint.breakText(desc, true, Common.getTypes()==0?240:150, null);
		// Keeps the cut at or past the end of "attacker + 击败了", so substring never runs backwards.
		// Example: attacker "AB" and defender "CDEFG" give a 10-character sentence. A break count
		// of 4 becomes 5, which leaves the first-line defender part empty and puts "CDEFG" on line
		// two. A count of 7 puts "CD" on line one and "EFG" on line two.
		count = Math.max(count, "击败了".length()+atkName.length());
		String tmp = "<a href=\""+atkName+"\">" + atkName +"</a>"  
				+"<font color=\"#d6a274\">" +"击败了"+"</font>"  
				+"<a href=\""+defName.trim()+"\">" +desc.substring("击败了".length()+atkName.length(),count)+"</a>"
				+ "<br>"+"<a href=\"\">"+ desc.substring(count)+ "</a>"
				+ "<font color=\"#d6a274\">"+result+"</font>";
		
		retSpanned = Html.fromHtml(tmp);
		
		return retSpanned;
	}
	/**
	 * Single-line form: both names as links whose targets are the names themselves, the verb in
	 * #d6a274, and the result on its own line after a break.
	 */
	static public Spanned $战斗结果描述短$(String atkName,String defName, String result){
		Spanned retSpanned = null;
		String tmp = "<a href=\""+atkName+"\">" + atkName +"</a>"
					+"<font color=\"#d6a274\">" +"击败了"+"</font>"  
					+"<a href=\""+defName.trim()+"\">" + defName +"</a><br>"
					+"<font color=\"#d6a274\">"+result+"</font>";
		retSpanned = Html.fromHtml(tmp);
		return retSpanned;
	}
	/**
	 * Takes the place of the default URL behaviour. It draws names in #fffbcc without underline,
	 * and on tap sends protocol message 407 with the trimmed name, waiting for reply 10403.
	 */
	private static class MyURLSpan extends ClickableSpan{
        private String mURL;
        MyURLSpan(String url){  
            mURL = url;  
        }
        @Override  
        public void updateDrawState(TextPaint ds) {  
            super.updateDrawState(ds);               
            ds.setColor(Color.parseColor("#fffbcc"));   
            ds.setUnderlineText(false); 
        }

        @Override  
        public void onClick(View widget) { 			
        	GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, mURL.trim()), 10403);
        }
    }	
}
