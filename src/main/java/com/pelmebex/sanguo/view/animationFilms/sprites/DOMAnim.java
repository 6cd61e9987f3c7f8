/*
 * Plays a ScriptDOM as a sprite group whose children are one ControlAnim plus, for each object id,
 * an ActionAnim followed immediately by the SegmentAnim that moves it. start rebuilds the
 * ControlAnim from the command collection made in the constructor. The inner ControlHandle,
 * registered before the caller's handler, turns show, move, hide, layer and trans commands into
 * changes to that child list. Resource names in commands resolve through ScriptDOM, so an unknown
 * obj surfaces as an onError call.
 */
package com.pelmebex.sanguo.view.animationFilms.sprites;

import com.pelmebex.lib.graphics2d.sprite.Sprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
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
import com.pelmebex.sanguo.view.animationFilms.commands.Commands;
import com.pelmebex.sanguo.view.animationFilms.script.ScriptDOM;
import com.pelmebex.sanguo.view.animationFilms.script.ScriptFragment_Resource;

/**
 * 脚本动画，组合ActionAnim和SegmentAnim，由脚本动画命令commands控制动画显示
 * */
public class DOMAnim extends SpriteGroup {
	private ScriptDOM _scriptDOM;
	private ControlAnim.IControlHandle _controlHandle;
	private Commands _commands;
	private ControlAnim _controlAnim;

	public DOMAnim(ScriptDOM dom, ControlAnim.IControlHandle controlHandle) {
		_scriptDOM = dom;
		_controlHandle = controlHandle;
		// Built once per DOMAnim; because ControlAnim copies it, each start replays the whole
		// script.
		_commands = new Commands(_scriptDOM);
	}

	public void start() {
		// Clears every child, including all pairs and the previous ControlAnim, so a restart
		// begins from an empty stage.
		removeAllChild();
		_controlAnim = new ControlAnim(_commands);
		_controlAnim.addControlEventListener(new ControlHandle());
		_controlAnim.addControlEventListener(_controlHandle);
		this.addChild(_controlAnim);
		_controlAnim.start();
		ensure();
	}

	public void pause() {
	}
	
	public void resume() {
	}

	public void stop() {
		_controlAnim.stop();
	}
	
	private void ensure() {
	}

	private class ControlHandle implements ControlAnim.IControlHandle{
		@Override
		public void onError(ControlAnim controlAnim, Command command, Throwable e) {
			
		}

		@Override
		public void onShow(ControlAnim controlAnim, Command_Show command) {
			// Replacing any existing pair with the same id keeps show and move from ever leaving
			// two pairs for one id.
			clean(command.id);
			ActionAnim actionAnim = createActionAnim(command.obj, command.frames);
			// Equal start and end points over one frame keep the segment stationary at x, y.
			SegmentAnim seg = new SegmentAnim(command.id, actionAnim, command.x, command.y, command.x, command.y, 1);
			DOMAnim.this.addChild(actionAnim);
			DOMAnim.this.addChild(seg);
			actionAnim.start();
			seg.start();
			ensure();
		}

		@Override
		public void onHide(ControlAnim controlAnim, Command_Hide command) {
			// Removes every pair whose id matches target, not only the first.
			for (Sprite sprite : DOMAnim.this.getChilds()) {
				if (sprite instanceof SegmentAnim) {
					SegmentAnim seg = (SegmentAnim) sprite;
					if (seg.getId().equals(command.target)) {
						DOMAnim.this.removeChild(seg);
						DOMAnim.this.removeChild(seg.getActionAnim());
					}
				}
			}
		}

		@Override
		public void onLayer(ControlAnim controlAnim, Command_Layer command) {
			// Detaching the pair first means the index math below counts only the remaining
			// children; an unknown target leaves the stage unchanged.
			SegmentAnim seg = clean(command.target);
			if (seg != null) {
				// 每一层由ActionAnim和SegmentAnim两个子节点组成
				if (command.z_Index <= 0)
					{
					// A non-positive z puts the pair at the very bottom, below the ControlAnim,
					// which draws nothing.
					DOMAnim.this.addChild(seg.getActionAnim(), 0);
					DOMAnim.this.addChild(seg, 1);
				} else {
					// Example: z_Index 3 with 6 children gives index 6 or more, past the end, so
					// the pair is appended on top. The ControlAnim below that index shifts it by one.
					int index = command.z_Index * 2;
					int controlIndex = controlIndex();
					if (controlIndex >= 0 && controlIndex < index) {
						index++;
					}
					if (index >= DOMAnim.this.getChilds().size()) {
						DOMAnim.this.addChild(seg.getActionAnim());
						DOMAnim.this.addChild(seg);
					} else {
						// Inserting the ActionAnim first and the segment at index + 1 keeps the
						// ActionAnim-then-SegmentAnim order inside the pair.
						DOMAnim.this.addChild(seg.getActionAnim(), index);
						DOMAnim.this.addChild(seg, index + 1);
					}
				}
			}
		}

		@Override
		public void onDialog(ControlAnim controlAnim, Command_Dialog command) {
			
		}

		@Override
		public void onTitle(ControlAnim controlAnim, Command_Title command) {
			
		}

		@Override
		public void onMove(ControlAnim controlAnim, Command_Move command) {
			clean(command.id);
			ActionAnim actionAnim = createActionAnim(command.obj, command.frames);
			// Unlike onShow, the segment gets distinct start and end points and uses command.times
			// as its frame count.
			SegmentAnim seg = new SegmentAnim(command.id, actionAnim, command.fromX, command.fromY, command.toX,
							command.toY, command.times);
			DOMAnim.this.addChild(actionAnim);
			DOMAnim.this.addChild(seg);
			actionAnim.start();
			seg.start();
			ensure();
		}

		@Override
		public void onTrans(ControlAnim controlAnim, Command_Trans command) {
			for (Sprite sprite : DOMAnim.this.getChilds()) {
				if (sprite instanceof SegmentAnim) {
					SegmentAnim seg = (SegmentAnim) sprite;
					if (seg.getId().equals(command.target)) {
						// Changes the transform of the existing ActionAnim in place, without
						// rebuilding the pair.
						seg.getActionAnim().setTransformType(command.transformType);
					}
				}
			}
		}

		@Override
		public void onWait(ControlAnim controlAnim, Command_Wait command) {
			
		}

		@Override
		public void onEnd(ControlAnim controlAnim, Command_End command) {
			
		}
		
		private int controlIndex() {
			int i = 0;
			// Compares by identity and returns -1 when the current ControlAnim is not a child.
			for (Sprite sprite : DOMAnim.this.getChilds()) {
				if (sprite == _controlAnim) {
					return i;
				}
				i++;
			}
			return -1;
		}

		private ActionAnim createActionAnim(String objName, byte[] frames){
			// Throws RuntimeException for an unknown name; the bitmap comes from the resource's
			// cache, so all pairs built from one resource share it.
			ScriptFragment_Resource resource = _scriptDOM.getResourceByName(objName);
			ActionAnim actionAnim = new ActionAnim(resource.getBitmap(), resource.frameH, frames,resource.transform);
			return actionAnim;
		}
		
		private SegmentAnim clean(String id) {
			for (Sprite sprite : DOMAnim.this.getChilds()) {
				if (!(sprite instanceof SegmentAnim)) {
					continue;
				}
				SegmentAnim segAnim = (SegmentAnim) sprite;
				// Stops at the first match and returns it so onLayer can reinsert the same pair;
				// null means nothing was removed.
				if (segAnim.getId().equals(id)) {
					DOMAnim.this.removeChild(segAnim);
					DOMAnim.this.removeChild(segAnim.getActionAnim());
					return segAnim;
				}
			}
			return null;
		}
	}
}
