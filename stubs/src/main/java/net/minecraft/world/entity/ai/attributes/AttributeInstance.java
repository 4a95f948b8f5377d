// Stand-in for Minecraft 1.19.2's AttributeInstance: an entity's value of one attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public void m_22100_(double value) { this.baseValue = value; }

    public double getValue() { return baseValue; }
}
