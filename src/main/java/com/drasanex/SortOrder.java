/*
 * Ranks all item tags once, at construction, and orders materials by those ranks. A tag's score
 * sums, over its materials, how many tags each material belongs to; tags sort by score descending,
 * then by full key, and usable tags get ranks 1, 2, 3 in that order. Tags whose key contains a mob
 * type's key, or that hold at most one material, get rank 0 and are ignored. Materials compare by
 * their ascending lists of nonzero tag ranks, then by list length, then by enum name, and the
 * results are written to tag-order.txt.
 */
package com.drasanex;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.inventory.ItemStack;

public class SortOrder {

    private final DrasaNexPlugin plugin;

    /**
     * Kept in score order after generateOrder, which makes every rank list built by getTagRanks
     * come out ascending.
     */
    private List<Tag<Material>> tags;

    /**
     * 1 upward for usable tags in sorted order, 0 for excluded ones; every tag in tags has an
     * entry.
     */
    private Map<Tag<Material>, Integer> tagRanks;

    public SortOrder(DrasaNexPlugin plugin) {
        this.plugin = plugin;
        generateOrder(); // long operation run at launch
    }

    /**
     * Only item types are compared, so amounts and meta never affect order. Stacks of the same
     * type compare as 0, and the stable List.sort keeps their collected order. Each call rebuilds
     * both rank lists by testing every tag.
     */
    public int compareItems(ItemStack a, ItemStack b) {
        return compareMaterials(a.getType(), b.getType(), tags, tagRanks);
    }


    // == ANALYSIS =========================================================
    private void generateOrder() {
        // store results
        tags = new ArrayList<>();
        tagRanks = new HashMap<>();

        // Collect all item tags
        for (Tag<Material> tag : Bukkit.getTags("items", Material.class)) {
            tags.add(tag);
        }

        // mob naming
        Set<String> mobNames = getMobNames();

        // Count how many tags each material belongs to
        Map<Material, Integer> materialTagCounts = new HashMap<>();

        for (Tag<Material> tag : tags) {
            for (Material material : tag.getValues()) {

                int count =
                        materialTagCounts.getOrDefault(material, 0);

                materialTagCounts.put(material, count + 1);
            }
        }

        // Tag scorer
        Map<Tag<Material>, Integer> tagScores = new HashMap<>();

        // Example: a tag holding two materials that belong to 3 and 1 tags scores 4, so tags whose
        // members are widely shared rank first.
        for (Tag<Material> tag : tags) {

            int score = 0;

            for (Material material : tag.getValues()) {
                score += materialTagCounts.getOrDefault(material, 0);
            }

            tagScores.put(tag, score);
        }

        // sort tags by ranking
        tags.sort(
            Comparator
                .comparingInt(
                    (Tag<Material> tag) ->
                        tagScores.get(tag)
                )
                .reversed()
                .thenComparing(
                    tag -> tag.getKey().toString()
                )
        );

        // give each tag a rank
        int rank = 1;

        // Ranks follow the sorted order, so the highest-scoring usable tag gets 1. Excluded tags
        // take 0 without using up a number, which keeps the usable ranks consecutive.
        for (Tag<Material> tag : tags) {

            String tagName = tag.getKey().getKey();

            boolean isMobTag =
                    containsMobName(tagName, mobNames);

            boolean isSingleItemTag =
                    tag.getValues().size() <= 1;

            // Non-usable tags
            if (isMobTag || isSingleItemTag) {
                // getTagRanks skips rank 0, so these tags never influence the order.
                tagRanks.put(tag, 0);
                continue;
            }

            tagRanks.put(tag, rank);

            rank++;
        }

        // sort material dataset
        List<Material> materials =
                new ArrayList<Material>(Material.values().length);

        // Only materials that are items are ranked; this sorted list is used just for the file
        // output.
        for (Material material : Material.values()) {
            if (material.isItem()) {
                materials.add(material);
            }
        }

        // The sorted list is written to tag-order.txt; ordering at sort time is recomputed per
        // comparison.
        materials.sort((a, b) -> compareMaterials(a, b, tags, tagRanks));

        writeResults(tags, tagScores, tagRanks, materials);
    }

    /**
     * Both rank lists are ascending, so comparing them position by position puts first the
     * material whose best distinguishing tag has the lower rank. Example: [2, 7] against [2, 9]
     * differs at index 1 and returns negative, so the first material comes earlier.
     */
    private int compareMaterials(
        Material a,
        Material b,
        List<Tag<Material>> tags,
        Map<Tag<Material>, Integer> tagRanks
    ) {
        List<Integer> aRanks =
                getTagRanks(a, tags, tagRanks);

        List<Integer> bRanks =
                getTagRanks(b, tags, tagRanks);

        int length = Math.min(
                aRanks.size(),
                bRanks.size()
        );

        // Compare tags
        for (int i = 0; i < length; i++) {

            int aRank = aRanks.get(i);
            int bRank = bRanks.get(i);

            if (aRank != bRank) {
                return Integer.compare(
                        aRank,
                        bRank
                );
            }
        }

        // Prefer items with more ranked tags
        if (aRanks.size() != bRanks.size()) {
            // When one list is a prefix of the other, the longer list sorts first: [3] against [3,
            // 8] puts the second material ahead. Materials in no usable tag have empty lists and
            // land after all tagged ones, ordered by name.
            return Integer.compare(
                    bRanks.size(),
                    aRanks.size()
            );
        }

        // fall back to name order
        return a.name().compareTo(b.name());
    }

    private List<Integer> getTagRanks(
        Material material,
        List<Tag<Material>> tags,
        Map<Tag<Material>, Integer> tagRanks
    ) {
        List<Integer> ranks = new ArrayList<>();

        for (Tag<Material> tag : tags) {

            // Unboxing relies on generateOrder having stored a rank for every tag in tags.
            int rank = tagRanks.get(tag);

            if (rank == 0) continue;

            // The rank check comes first, so isTagged is skipped for excluded tags.
            if (!tag.isTagged(material)) continue;

            ranks.add(rank);
        }
        return ranks;
    }

    // get mob names
    private Set<String> getMobNames() {

        Set<String> mobNames = new HashSet<>();

        for (EntityType entityType : EntityType.values()) {

            Class<? extends Entity> entityClass =
                    entityType.getEntityClass();

            if (entityClass == null) continue;

            // Only types whose entity class is a Mob subtype add names, so types such as arrows do
            // not.
            if (!Mob.class.isAssignableFrom(entityClass)) {
                continue;
            }

            // The key part without a namespace, the same form as the tag keys tested in
            // containsMobName.
            String name =
                    entityType.getKey().getKey();

            mobNames.add(name);
        }

        return mobNames;
    }

    private boolean containsMobName(
        String tagName,
        Set<String> mobNames
    ) {

        // Plain substring test: a tag key containing a mob key anywhere, not only as a whole word,
        // counts as a mob tag.
        for (String mobName : mobNames) {
            if (tagName.contains(mobName)) {
                return true;
            }
        }

        return false;
    }

    // dataset creation
    private void writeResults(
        List<Tag<Material>> tags,
        Map<Tag<Material>, Integer> tagScores,
        Map<Tag<Material>, Integer> tagRanks,
        List<Material> materials
    ) {
        // save location
        File file = new File(
                plugin.getDataFolder(),
                "tag-order.txt"
        );

        // FileWriter replaces the file on every launch; a write failure is only logged, and the
        // in-memory ranks still drive sorting.
        try (PrintWriter writer =
                     new PrintWriter(new FileWriter(file))) {

            writer.println("========================================");
            writer.println("DRASANEX TAG RANKING");
            writer.println("========================================");
            writer.println();

            for (Tag<Material> tag : tags) {

                String tagName = tag.getKey().toString();

                int itemCount =
                        tag.getValues().size();

                int score =
                        tagScores.get(tag);

                int rank =
                        tagRanks.get(tag);

                writer.println(
                        "Rank: "
                                + rank
                                + " | Score: "
                                + score
                                + " | Items: "
                                + itemCount
                                + " | "
                                + tagName
                );
            }

            writer.println();
            writer.println("========================================");
            writer.println("DRASANEX ITEM RANKING");
            writer.println("========================================");
            writer.println();

            // 1-based position in the sorted list, printed with that material's ascending rank
            // list.
            int itemRank = 1;

            for (Material material : materials) {

                List<Integer> ranks =
                        getTagRanks(
                                material,
                                tags,
                                tagRanks
                        );

                writer.println(
                        itemRank
                                + " | "
                                + material.name()
                                + " | "
                                + ranks
                );

                itemRank++;
            }

        } catch (IOException e) {

            plugin.getLogger().severe(
                    "DrasaNex could not write tag-order.txt"
            );

            e.printStackTrace();
        }
    }
}
