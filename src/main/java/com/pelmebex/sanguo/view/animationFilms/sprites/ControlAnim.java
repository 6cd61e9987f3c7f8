/*
 * Invisible sprite that interprets the film's command queue frame by frame while running and draws
 * nothing itself. Each frame it polls commands and dispatches them to every registered
 * IControlHandle until it reaches a wait or a dialog, which holds the queue for a number of
 * frames. A wait notifies handlers only when its countdown ends, while a dialog notifies them at
 * once and then holds. Listeners are notified in registration order, and an exception in any
 * handler is reported to all listeners through onError.
 */
package com.pelmebex.sanguo.view.animationFilms.sprites;

import android.graphics.Canvas;

import com.pelmebex.lib.graphics2d.sprite.Sprite;
import com.pelmebex.sanguo.view.animationFilms.commands.Command;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Dialog;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_End;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Hide;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Layer;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Move;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Show;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Title;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Trans;
import com.pelmebex.sanguo.view.animationFilms.commands.Command_Wait;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ControlAnim extends Sprite{
	private List<IControlHandle> _controlHandles;
	private Queue<Command> _commands;
	private Command_Dialog _dialogCommand;
	private Command_Wait _waitCommand;
	/**
	 * 是否正在运行
	 * */
	private boolean _isRunning = false;
	protected boolean _playEndVisible = true;
	private int _waitframes;
	public ControlAnim(Collection<Command> controlCommands) {
		// The collection is copied, so consuming commands never alters the caller's collection,
		// and each new ControlAnim replays from the first command.
		_commands = new LinkedList<Command>(controlCommands);
		_controlHandles = new ArrayList<ControlAnim.IControlHandle>();
	}
	
	public void addControlEventListener(IControlHandle controlHandle){
		_controlHandles.add(controlHandle);
	}
	
	public void start() {
		// Clears the countdown but keeps any pending wait or dialog, so a restart after stop
		// releases that hold on the next frame.
		_waitframes = 0;
		_isRunning = true;
	}
	
	public void stop() {
		_isRunning = false;
	}
	
	public void skipDialog() {
		if(_dialogCommand!=null){
			// Zeroing the countdown lets the next frame clear the dialog and continue polling.
			_waitframes = 0;
		}
	}
	
	public boolean isRunning(){
		return _isRunning;
	}
	
	protected void playEnd()
	{
		stop();
		setVisible(false);
	}
	
	@Override
	protected final void preDrawProcess() {
		if (_isRunning) {
			preDrawFrameProcess();
		}
	}

	protected void preDrawFrameProcess() {
		if (_waitCommand != null) {
			if (_waitframes >0 ) {
				_waitframes--;
				return;
			}
			this.onControlEvent(_waitCommand);
			_waitCommand = null;
		}

		if (_dialogCommand != null) {
			if (_waitframes > 0) {
				_waitframes--;
				return;
			}
			_dialogCommand = null;
		}

		// Once the queue is empty, poll returns null every frame, leaving the sprite running but
		// idle.
		Command command = _commands.poll();
		while (command != null && !command.name.equals("wait")
				&& !command.name.equals("dialog")) {
			this.onControlEvent(command);
			command = _commands.poll();
		}

		if (command != null) {
			if (command.name.equals("wait")) {
				_waitCommand = (Command_Wait) command;
				// Example: times 3 counts down 3→0 over the next three frames; on the fourth frame
				// after this one, onWait fires and polling resumes within that same frame.
				_waitframes = _waitCommand.times;
			} else if (command.name.equals("dialog")) {
				_dialogCommand = (Command_Dialog) command;
				// 每页对话停留100帧
				_waitframes = _dialogCommand.txt.split("@page").length*100;
				this.onControlEvent(_dialogCommand);
			}
		}
	}
	
	protected void postDrawFrameProcess() {
		
	}
	
	@Override
	protected final void OnDraw(Canvas canvas)
	{
		
	}
	
	@Override
	protected final void postDrawProcess() {
		if (_isRunning) {
			postDrawFrameProcess();
		}
	}
	
	@Override
	public void reCycle() {
		
	}
	
	private void onControlEvent(Command command) {
		for (IControlHandle c : _controlHandles) {
			try {
				// Names with no branch are ignored; a name whose command object is not the
				// matching subclass throws ClassCastException, which reaches onError.
				if (command.name.equals("hide")) {
					c.onHide(this, (Command_Hide) command);
				} else if (command.name.equals("show")) {
					c.onShow(this, (Command_Show) command);
				} else if (command.name.equals("layer")) {
					c.onLayer(this, (Command_Layer) command);
				} else if (command.name.equals("dialog")) {
					c.onDialog(this, (Command_Dialog) command);
				} else if (command.name.equals("title")) {
					c.onTitle(this, (Command_Title) command);
				} else if (command.name.equals("move")) {
					c.onMove(this, (Command_Move) command);
				} else if (command.name.equals("trans")) {
					c.onTrans(this, (Command_Trans) command);
				} else if (command.name.equals("wait")) {
					c.onWait(this, (Command_Wait) command);
				} else if (command.name.equals("end")) {
					c.onEnd(this, (Command_End) command);
				}
			} catch (Exception ex) {
				// 出现异常时跳到onError
				for (IControlHandle cc : _controlHandles) {
					// A failure in one handler is reported to every listener, including the one
					// that threw, and the outer loop then moves on to the next handler.
					cc.onError(this, command, ex);
				}
			}
		}
	}
	public interface IControlHandle {
		void onError(ControlAnim controlAnim, Command command, Throwable e);

		void onShow(ControlAnim controlAnim, Command_Show command);

		void onHide(ControlAnim controlAnim, Command_Hide command);

		void onLayer(ControlAnim controlAnim, Command_Layer command);

		void onDialog(ControlAnim controlAnim, Command_Dialog command);

		void onTitle(ControlAnim controlAnim, Command_Title command);

		void onMove(ControlAnim controlAnim, Command_Move command);

		void onTrans(ControlAnim controlAnim, Command_Trans command);

		void onWait(ControlAnim controlAnim, Command_Wait command);

		void onEnd(ControlAnim controlAnim, Command_End command);
	}
}
