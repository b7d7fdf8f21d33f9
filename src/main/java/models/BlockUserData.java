/*
 * Holds a user id, a block status string and a dontcliked value read from JSON, each with a plain
 * getter and setter.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BlockUserData {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("blockstatus")
        @Expose
        private String blockstatus;
        /**
         * Declared as Object, so Gson fills it with whatever JSON type arrives (string, number,
         * boolean, list or map), and callers must check its runtime type before casting.
         */
        @SerializedName("dontcliked")
        @Expose
        private Object dontcliked;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBlockstatus() {
            return blockstatus;
        }

        public void setBlockstatus(String blockstatus) {
            this.blockstatus = blockstatus;
        }

        public Object getDontcliked() {
            return dontcliked;
        }

        public void setDontcliked(Object dontcliked) {
            this.dontcliked = dontcliked;
        }


}
