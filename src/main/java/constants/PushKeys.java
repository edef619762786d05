/*
 * Push type names as string constants inside an annotation type. SOURCE retention drops the
 * annotation after compiling, but the inlined constants remain usable.
 */
package constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PushKeys {

    @Retention(RetentionPolicy.SOURCE)
    public @interface PushTypes {
        String PUSH_REGISTER = "push_register";
        String PUSH_TRANSMIT = "push_transmit";
        String PUSH_NO_SHOW_BY_FOLD = "push_no_show_by_fold";
        String PUSH_DELETE_BY_FOLD = "push_delete_by_fold";
    }

}
