// Stand-in for the Bukkit API's Mob: a living mob such as a pig.
package org.bukkit.entity;

public interface Mob extends Entity {
}
