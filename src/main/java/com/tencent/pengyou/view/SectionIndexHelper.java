package com.tencent.pengyou.view;

import android.widget.SectionIndexer;

import java.util.Arrays;

// Provides SectionIndexer functionality from an array of section titles
// and the number of items in each section.
public final class SectionIndexHelper implements SectionIndexer {
    private final String[] sections;
    private final int[] positions;
    private final int count;

    /**
     * Both arrays are kept as given and sections is edited in place: null titles become " " and
     * the rest are trimmed. positions[i] is the sum of the counts before section i.
     */
    public SectionIndexHelper(String[] sections, int[] counts) {
        if(sections == null || counts == null) {
            throw new NullPointerException();
        }

        if(sections.length != counts.length) {
            throw new IllegalArgumentException("The sections and counts arrays must have the same length");
        }

        this.sections = sections;
        this.positions = new int[counts.length];

        int position = 0;
        for(int i = 0; i < counts.length; i++) {
            if(sections[i] == null) {
                sections[i] = " ";
            } else {
                sections[i] = sections[i].trim();
            }

            // Example: counts {3, 2, 4} give positions {0, 3, 5} and a total count of 9.
            positions[i] = position;
            position += counts[i];
        }

        count = position;
    }

    @Override
    public final Object[] getSections() {
        return sections;
    }

    @Override
    public final int getPositionForSection(int sectionIndex) {
        // An index outside the sections array maps to -1 instead of throwing.
        return sectionIndex < 0 || sectionIndex >= sections.length ?
                -1 :
                positions[sectionIndex];
    }

    @Override
    public final int getSectionForPosition(int position) {
        // Positions before 0 or past the last item map to -1. With no sections, count is 0, so
        // every position does.
        if (position < 0 || position >= count) {
            return -1;
        }

        int index = Arrays.binarySearch(positions, position);
            /*
             * Consider this example: section positions are 0, 3, 5; the supplied
             * position is 4. The section corresponding to position 4 starts at
             * position 3, so the expected return value is 1. Binary search will not
             * find 4 in the input array, so it will return -insertPosition - 1,
             * i.e. -3. To get from that number to the expected value of 1 we need
             * to negate and subtract 2.
             */
        return index >= 0? index : -index - 2;
    }
}
