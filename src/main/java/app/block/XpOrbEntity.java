/*
 * Builds a 5 by 5 experience orb item with a randomized velocity and direction. The int
 * constructor also stores the experience it carries in amount; the no-argument constructor leaves
 * amount at 0.
 */
package app.block;

import app.world.RandomUtil;

public class XpOrbEntity extends Item {
	
	public int amount;
	
	public XpOrbEntity() {
		setId(XP_ORB);
		setWidth(5);
		setHeight(5);
		velocityX = 5+RandomUtil.randomIndex(10);
		direction = RandomUtil.randomIndex(3);
		setTextureName("xp_orb");
		
	}
	
	public XpOrbEntity(int amt) {
		setId(XP_ORB);
		amount = amt;
		setWidth(5);
		setHeight(5);
		velocityX = 5+RandomUtil.randomIndex(10);
		direction = RandomUtil.randomIndex(3);
		setTextureName("xp_orb");
		
	}

}
