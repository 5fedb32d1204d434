// Stand-in for the Bukkit API's Entity: the type every entity class stands under.
package org.bukkit.entity;

public interface Entity {
}
