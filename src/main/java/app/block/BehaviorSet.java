package app.block;

import app.world.GameWorld;

import java.util.ArrayList;

/**
 * A mob's active behaviours. Each mob has its own set, since WanderBehavior keeps per-mob state.
 */
public class BehaviorSet extends Behavior {
	public WanderBehavior wander = new WanderBehavior();
	public ChaseBehavior chase = new ChaseBehavior();
	public ContactAttackBehavior attack = new ContactAttackBehavior();
	public EvadeBehavior evade = new EvadeBehavior();

	/**
	 * Behaviours run in insertion order on every update; add keeps each one in the list at most
	 * once.
	 */
	private ArrayList<Behavior> active = new ArrayList<Behavior>();

	/**
	 * A behaviour that is already active is not added a second time.
	 */
	public void add(Behavior b) {
		if (!active.contains(b)) {
			active.add(b);
		}
	}

	public void remove(Behavior b) {
		active.remove(b);
	}

	@Override
	public void update(Mob mob, GameWorld world) {
		super.update(mob, world);
		// The size is read on every pass, so a behaviour added during an update also runs in the
		// same tick.
		for (int i = 0; i < active.size(); i++) {
			active.get(i).update(mob, world);
		}
	}
}
