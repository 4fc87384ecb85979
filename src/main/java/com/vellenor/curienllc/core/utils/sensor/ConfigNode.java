/*
 * Models one node of a tree of device commands and settings: each node has a type, a name, an
 * optional short code, a value, a parent and children. The starting value depends on the type, and
 * parseValueString turns text into that type's boxed value. The full name is built by walking up
 * the parent chain and is then cached. When the node for the admin tree receives a byte payload,
 * notify has the owning tree unpack it, rebuild its code list, renumber its nodes, and store the
 * payload's CRC32 in the CRC node. getChosen picks the selected child of a chooser and follows
 * links through the tree.
 */
package com.vellenor.curienllc.core.utils.sensor;

import android.util.Log;

import com.vellenor.curienllc.data.AppConst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;

public class ConfigNode {
    private final String TAG = "Super";

    /**
     * -1 means no short code has been given; toString then shows only the name.
     */
    private int code = -1;
    private int configType = -1;
    private String name = "";
    private List<ConfigNode> children = new ArrayList<>();
    private ConfigNode parent = null;
    private ConfigTree tree;
    private Object value;

    /**
     * Once computed, this is never recomputed, even if the name, the parent or the delimiter
     * changes; setting it to null forces a rebuild.
     */
    String cache_longname = null;

    /**
     * The given children are copied into this node's own list, but their parent field is not set
     * here.
     */
    public ConfigNode(ConfigTree tree, int configType, String name, List<ConfigNode> children) {
        this.tree = tree;
        this.configType = configType;
        this.name = name;
        if (children != null) {
            for (ConfigNode child : children) {
                this.children.add(child);
            }
        }
        if (this.configType == ConfigType.VAL_STR) {
            this.value = "";
        } else if (this.configType == ConfigType.VAL_BIN) {
            this.value = new Byte[0];
        } else if (this.configType == ConfigType.VAL_FLT) {
            this.value = 0.0f;
        } else {
            // Every other type, including CHOOSER, starts as Integer 0, which getChosen reads as
            // the index of child 0.
            this.value = 0;
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ConfigNode> getChildren() {
        return children;
    }

    public void setChildren(List<ConfigNode> children) {
        this.children = children;
    }

    public ConfigNode getParent() {
        return parent;
    }

    public void setParent(ConfigNode parent) {
        this.parent = parent;
    }

    public ConfigTree getTree() {
        return tree;
    }

    public void setTree(ConfigTree tree) {
        this.tree = tree;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getCache_longname() {
        return cache_longname;
    }

    public void setCache_longname(String cache_longname) {
        this.cache_longname = cache_longname;
    }

    /**
     * Needs a parent; the index is cast to byte, so a node missing from its parent's list gives
     * -1.
     */
    public byte getIndex() {
        return (byte) this.parent.children.indexOf(this);
    }

    @Override
    public String toString() {
        if (code != -1) {
            return code + ":" + name;
        } else {
            return name;
        }
    }

    public boolean needsShortCode() {
        // True for CHOOSER and every value type (codes 2 to 11), and false for PLAIN, LINK and
        // NOTSET.
        return this.configType >= ConfigType.CHOOSER;
    }

    public ConfigNode getChild(String shortname) {

        // Linear scan that returns the first child whose name matches, or null.
        for (ConfigNode curchild : children) {
            if (curchild.getShortName().equals(shortname)) {
                return curchild;
            }
        }
        return null;
    }

    public String getShortName() {
        return this.name;
    }

    /**
     * U8 and S8 both parse as a signed byte, so their text must fall in -128..127, and bad text
     * throws NumberFormatException. No-payload, binary and unknown types return null.
     */
    public Object parseValueString(String s) {

        Object ret = null;

        switch (this.configType) {
            case ConfigType.PLAIN:
            case ConfigType.LINK:
                Log.e(TAG, "This command takes no payload");
                break;
            case ConfigType.CHOOSER:
            case ConfigType.VAL_U8:
            case ConfigType.VAL_S8:
                ret = Byte.parseByte(s);
                break;
            case ConfigType.VAL_U16:
            case ConfigType.VAL_S16:
                // Unsigned types parse into signed ranges, so U16 text "40000" throws
                // NumberFormatException.
                ret = Short.parseShort(s);
                break;
            case ConfigType.VAL_U32:
            case ConfigType.VAL_S32:
                ret = Integer.parseInt(s);
                break;
            case ConfigType.VAL_STR:
                ret = s;
                break;
            case ConfigType.VAL_BIN:
                Log.d(TAG, "Not implemented yet");
                break;
            case ConfigType.VAL_FLT:
                ret = Float.parseFloat(s);
                break;
            default:
                Log.e(TAG, "Bad ntype!");
                break;
        }
        return ret;

    }

    private void getLongName(StringBuilder nameSoFar, String delimiter) {
        if (parent != null) {
            // Recurses to the root first, so names come out root-first, each one followed by the
            // delimiter.
            parent.getLongName(nameSoFar, delimiter);
        }
        nameSoFar.append(name);
        nameSoFar.append(delimiter);
    }

    public String getLongName(String delimiter) {
        if (cache_longname == null) {
            StringBuilder buf = new StringBuilder();
            getLongName(buf, delimiter);
            // With the root "", child "a" and grandchild "b", the builder holds ":a:b:"; this
            // removes the trailing ":", and the next line removes the leading one, giving "a:b".
            // Both removals take one character, so this only works with a one-character delimiter.
            buf.deleteCharAt(buf.length() - 1);
            buf.deleteCharAt(0);
            cache_longname = buf.toString();
        }
        return cache_longname;
    }

    public String getLongName() {
        return getLongName(":");

    }

    public void notify(double timestamp, Object value) {
        // The value is stored before the name check, so every node keeps each value it is given.
        this.value = value;
        String longName = getLongName();
        if (longName.equals(AppConst.Command.CMD_ADMIN_TREE)) {
            try {
                // If unpacking throws, the exception is printed and the CRC node keeps its old
                // value.
                this.tree.unpack((byte[]) value);
                this.tree.getNode(AppConst.Command.CMD_ADMIN_TREE);
                this.tree.setCode_list(this.tree.getShortCodeMap());
                this.tree.enumerate();
                CRC32 c = new CRC32();
                c.update((byte[]) value);
                // CRC32 gives a value from 0 to 2^32-1, and the cast keeps the low 32 bits, so
                // 0xFFFFFFFF is stored as -1.
                int checksum = (int) c.getValue();
                this.tree.getNode(AppConst.Command.CMD_ADMIN_CRC32).value = checksum;
            } catch (DataFormatException dfe) {
                dfe.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    public ConfigNode getChosen() {
        ConfigNode chosen;
        // The value must be an Integer; an index at or past the end falls back to child 0, and a
        // chooser with no children throws.
        if ((int) this.value < this.children.size()) {
            chosen = this.children.get((int) this.value);
        } else {
            chosen = this.children.get(0);
        }

        // Each LINK is replaced by the tree node named by its short name, until a node that is not
        // a link is reached.
        while (chosen.getConfigType() == ConfigType.LINK) {
            chosen = this.tree.getNode(chosen.getShortName());
        }

        return chosen;
    }

}
