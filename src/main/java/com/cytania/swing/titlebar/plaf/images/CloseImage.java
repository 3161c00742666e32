/*
 * Supplies one embedded image resource: getType reports the format string "png" and getAsString
 * returns the text chunks of the image data held in res.
 */
package com.cytania.swing.titlebar.plaf.images;

import com.cytania.res.AbstractResource;
import com.cytania.res.Resource;

public class CloseImage extends AbstractResource implements Resource {

	public String getType() {
		return type;
	}

	/**
	 * Returns the field itself rather than a copy, so writing to an element of the result changes
	 * the data that later callers of this instance see.
	 */
	protected String[] getAsString() {
		return res;
	}

	/**
	 * Format label reported by getType; it has to agree with the format of the data stored in res.
	 */
	private String type = "png";

	/**
	 * Chunk order matters: the pieces come back in this order, so reordering, trimming or
	 * rewrapping any line alters the data returned by getAsString.
	 */
	private String[] res = {
			"iVBORw0KGgoAAAANSUhEUgAAAA4AAAAQCAMAAAARSr4IAAAABGdBTUEAALGOfPtRkwAAACBjSFJNAAB6JQAAgIMAAPn/AACA6AAA",
			"dTAAAOpgAAA6lwAAF2+XqZnUAAADAFBMVEUAAAAAAAACAgIDAwMEBAQFBQUGBgYHBwcICAgJCQkKCgoLCwsMDAwNDQ0ODg4PDw8Q",
			"EBARERESEhITExMUFBQVFRUWFhYXFxcYGBgZGRkaGhobGxscHBwdHR0eHh4fHx8gICAhISEiIiIjIyMkJCQlJSUmJiYnJycoKCgp",
			"KSkqKiorKyssLCwtLS0uLi4vLy8wMDAxMTEyMjIzMzM0NDQ1NTU2NjY3Nzc4ODg5OTk6Ojo7Ozs8PDw9PT0+Pj4/Pz9AQEBBQUFC",
			"QkJDQ0NERERFRUVGRkZHR0dISEhJSUlKSkpLS0tMTExNTU1OTk5PT09QUFBRUVFSUlJTU1NUVFRVVVVWVlZXV1dYWFhZWVlaWlpb",
			"W1tcXFxdXV1eXl5fX19gYGBhYWFiYmJjY2NkZGRlZWVmZmZnZ2doaGhpaWlqampra2tsbGxtbW1ubm5vb29wcHBxcXFycnJzc3N0",
			"dHR1dXV2dnZ3d3d4eHh5eXl6enp7e3t8fHx9fX1+fn5/f3+AgICBgYGCgoKDg4OEhISFhYWGhoaHh4eIiIiJiYmKioqLi4uMjIyN",
			"jY2Ojo6Pj4+QkJCRkZGSkpKTk5OUlJSVlZWWlpaXl5eYmJiZmZmampqbm5ucnJydnZ2enp6fn5+goKChoaGioqKjo6OkpKSlpaWm",
			"pqanp6eoqKipqamqqqqrq6usrKytra2urq6vr6+wsLCxsbGysrKzs7O0tLS1tbW2tra3t7e4uLi5ubm6urq7u7u8vLy9vb2+vr6/",
			"v7/AwMDBwcHCwsLDw8PExMTFxcXGxsbHx8fIyMjJycnKysrLy8vMzMzNzc3Ozs7Pz8/Q0NDR0dHS0tLT09PU1NTV1dXW1tbX19fY",
			"2NjZ2dna2trb29vc3Nzd3d3e3t7f39/g4ODh4eHi4uLj4+Pk5OTl5eXm5ubn5+fo6Ojp6enq6urr6+vs7Ozt7e3u7u7v7+/w8PDx",
			"8fHy8vLz8/P09PT19fX29vb39/f4+Pj5+fn6+vr7+/v8/Pz9/f3+/v7///8tYqE3AAAAAnRSTlP/AOW3MEoAAABhSURBVHicYmBE",
			"AQABxIDKBQggNC5AAKFxAQIIyGWACoFogABiYITxwSRAAMFZEDGAAGKAqoPqAAggJH0gABBAaLIAAYSmFyCA0EwGCCA0ewECCM1V",
			"AAGExgUIIDQuQIABAFr/AL8rCdduAAAAAElFTkSuQmCC"
	};
}
