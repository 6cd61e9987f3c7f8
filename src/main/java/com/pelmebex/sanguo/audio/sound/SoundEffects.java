/*
 * Registers every game sound effect in one static list while the constants below are initialized,
 * so the player can preload all of them at startup. Each constant is built by create, which wraps
 * the file name in a SoundEffect and appends it to the shared list in declaration order.
 */
package com.pelmebex.sanguo.audio.sound;

import com.pelmebex.sanguo.audio.ISoundEffect;

import java.util.ArrayList;
import java.util.List;

public final class SoundEffects
{
	/**
	 * This field must stay above the constants: static fields initialize in textual order, and
	 * create adds to this list.
	 */
	private static final List<SoundEffect> _all = new ArrayList<SoundEffect>();

	/**
	 * Returns the backing list itself, not a copy.
	 */
	public static final List<SoundEffect> getAll()
	{
		return _all;
	}

	public static final ISoundEffect Fight_attack = create("se_fight_attack.mp3");
	public static final ISoundEffect Fight_attack_blood = create("se_fight_attack_blood.mp3");
	/**
	 * Names the same file as Fight_attack_blood, so that path appears twice in the list.
	 */
	public static final ISoundEffect Fight_attack_blood2 = create("se_fight_attack_blood.mp3");
	public static final ISoundEffect Fight_attack_hit = create("se_fight_attack_hit.mp3");
	public static final ISoundEffect Fight_attack_hit2 = create("se_fight_attack_hit2.mp3");
	public static final ISoundEffect Fight_Magic_Revive = create("se_fight_magic_revive.mp3");
	public static final ISoundEffect Fight_Magic_Dance = create("se_fight_magic_dance.mp3");
	public static final ISoundEffect Fight_Magic_Drum = create("se_fight_magic_drum.mp3");
	public static final ISoundEffect Fight_Magic_Fire = create("se_fight_magic_fire.mp3");
	public static final ISoundEffect Fight_Magic_Heal = create("se_fight_magic_heal.mp3");
	public static final ISoundEffect Fight_Magic_Stone = create("se_fight_magic_stone.mp3");
	public static final ISoundEffect Fight_Magic_Thunder = create("se_fight_magic_thunder.mp3");
	public static final ISoundEffect Fight_Magic_Water = create("se_fight_magic_water.mp3");
    public static final ISoundEffect Fight_Stunt = create("se_fight_stunt.mp3");

	public static final ISoundEffect UI_Level_up = create("se_ui_level_up.mp3");

	private static SoundEffect create(String fileName)
	{
		SoundEffect e = new SoundEffect(fileName);
		_all.add(e);

		return e;
	}

}
