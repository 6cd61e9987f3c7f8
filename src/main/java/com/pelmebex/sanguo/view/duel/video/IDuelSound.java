package com.pelmebex.sanguo.view.duel.video;

/**
 * Sound side of a duel replay, called by DuelSpriteCtr as troops act; None plays nothing.
 */
public interface IDuelSound
{
	void normalAttack(int type);

	void normalAttackPassive(int type);

	void stratagem(int actionEffectType);

	void stratagemPassive(int actionEffectType, int value);

	void skill(int type);

	/**
	 * A shared no-op, so replay code can always call a sound object. It holds no state, so one
	 * instance serves every caller.
	 */
	IDuelSound None = new IDuelSound()
	{
		public void normalAttack(int type) {}

		public void normalAttackPassive(int type) {}

		public void stratagem(int actionEffectType) {}

		public void stratagemPassive(int actionEffectType, int value) {}

		public void skill(int type) {}
	};
}
