/*
 * Provides a test screen for playing animation scripts. After inflation it fills a list with
 * script names, and tapping a non-empty name inflates an AnimationFilmsView, installs it as the
 * game stage's animate window and plays that name. A text box takes a URI that is saved to
 * preferences and played the same way, after the page-card views are hidden. A close button clears
 * the animate window and shows those views again. Errors in either play path are shown as a toast
 * and logged, and a controller with empty hooks is attached last.
 */
package com.pelmebex.sanguo.view.animationFilms.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.IGameViewBase;

public class TestView extends GameViewBase<TestView> implements IGameViewBase
{
	
	GameViewControllerBase<TestView> _controller = null;
	private ListView _listView = null ;
	
	public TestView(Context context)
	{	
		super(context);
	}
	
	public TestView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * Needs _listView already found, so onFinishInflate calls it only after findViewById.
	 */
	private void initListView(){
        // Blank entries fill rows without a script, and the click handler skips them.
        final String[] _scripts = new String[] { 				"test1.json",
        										"test2.json",
        										"test3.json",        										
        										"",
        										"",
        										"",
        										"",
        										"",
        										"",
        										"",
        										""
        										};
        
        AdapterView.OnItemClickListener _onItemClickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the name back through the adapter's getItem, which returns the array entry
                // at that position.
                final String value = _listView.getAdapter().getItem(position).toString();
                try
                {
                	if(!value.equals("")){
	                	// Inflated with no parent, and setAnimateWindow places it on the game
	                	// stage before play starts.
	                	AnimationFilmsView tView = (AnimationFilmsView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.animation_films, null);
							
						GameMain.getInstance().getGameStage().setAnimateWindow(tView);					
						// Passes the name string to the String overload of play.
						tView.play(value);
                	}
                }
                catch (Exception ex)
                {
                    // Any exception from inflation or playback is shown to the user and logged
                    // rather than escaping the click handler.
                    Toast.makeText(TestView.this.getContext(), ex.toString(), Toast.LENGTH_LONG).show();
                    
                    Log.e("TestView", ex.toString(),ex);
                }
                
            }
            
        };
        
        _listView.setOnItemClickListener(_onItemClickListener);
        
        _listView.setAdapter(new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                
                // A new TextView is built for every row, and convertView is not reused.
                TextView tv = new TextView(getContext());
                tv.setText(_scripts[position]);
                
                tv.setTag(_scripts[position]);
                
                
                return tv;
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public Object getItem(int position)
            {
                return _scripts[position];
            }

            @Override
            public int getCount()
            {
                // Fixed at ten, so only array positions 0 to 9 of the eleven entries are listed.
                return 10;
            }
        });
    }
	
	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		
		// Child views can be found only once inflation finishes, so the lookups happen here rather
		// than in the constructors.
		_listView  = (ListView) findViewById(R.id.listView1);
		
		initListView();
		
		/** 关闭 按钮 */
		Button btn_Close = (Button)findViewById(R.id.btn_close);
		btn_Close.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().getGameStage().setAnimateWindow(null);
				
				GameMain.getInstance().getGameStage().showViewsForPageCardClose();
			}
		});
		
		Button btn_Open_Url = (Button)findViewById(R.id.btn_Open_Url);
		final EditText editText_Open_Url = (EditText)findViewById(R.id.editText_Open_Url);
		
		// Restores the last saved URI text, and falls back to the layout's own text when nothing
		// is stored.
		editText_Open_Url.setText(PreferenceManager.getInstance().getString("TestView._editText_Open_Url", editText_Open_Url.getText().toString()));
		
		btn_Open_Url.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				try
				{
					Uri uri = Uri.parse(editText_Open_Url.getText().toString());
					// The text is saved and committed before inflation and play, so it is kept
					// even if playback then throws.
					SharedPreferences.Editor pf_edit = PreferenceManager.getInstance().edit();
					pf_edit.putString("TestView._editText_Open_Url", editText_Open_Url.getText().toString());
					pf_edit.commit();
					
					AnimationFilmsView tView = (AnimationFilmsView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.animation_films, null);
					
					GameMain.getInstance().getGameStage().setAnimateWindow(tView);
					
					GameMain.getInstance().getGameStage().hideViewsForPageCard();
					
					tView.play(uri);
					
				}
				catch (Exception ex)
				{
					Toast.makeText(TestView.this.getContext(), ex.toString(), Toast.LENGTH_LONG).show();
					
					Log.e("TestView", ex.toString(),ex);
				}
				
				
			}
		});
		
		
		
		// Both lifecycle hooks are empty, and setController attaches the controller to the base
		// view.
		_controller = new GameViewControllerBase<TestView>(this) {

            @Override
            public void onViewAttachedToWindow() {
            }

            @Override
            public void onViewDetachedFromWindow() {
            }
            
        };
    	setController(_controller);
	}


}
