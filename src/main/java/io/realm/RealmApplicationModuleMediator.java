package io.realm;

import android.util.JsonReader;

import com.bratetro.ox.plugins.models.AttachmentModel;
import com.bratetro.ox.plugins.models.AuthorizedPersonModel;
import com.bratetro.ox.plugins.models.ChangePasswordModel;
import com.bratetro.ox.plugins.models.ChunkModel;
import com.bratetro.ox.plugins.models.ContactByPersonModel;
import com.bratetro.ox.plugins.models.ConversationPersonGet;
import com.bratetro.ox.plugins.models.ForgotPasswordModel;
import com.bratetro.ox.plugins.models.GroupByPersonModel;
import com.bratetro.ox.plugins.models.MessageModel;
import com.bratetro.ox.plugins.models.MessagesHistoryModel;
import com.bratetro.ox.plugins.models.MobileIndexVersionModel;
import com.bratetro.ox.plugins.models.PersonMessageModel;
import com.bratetro.ox.plugins.models.PersonRolesModel;
import com.bratetro.ox.plugins.models.PostFileModel;
import com.bratetro.ox.plugins.models.ProgramByPersonModel;
import com.bratetro.ox.plugins.models.ProgramInfoListModel;
import com.bratetro.ox.plugins.models.base.RealmInteger;
import com.bratetro.ox.plugins.models.base.RealmString;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class RealmApplicationModuleMediator extends RealmProxyMediator {

    /**
     * Registry of every model class this module manages. Each class added here also needs a
     * matching branch in every dispatch method below, or calls for it end in
     * getMissingProxyClassException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        modelClasses.add(RealmInteger.class);
        modelClasses.add(ForgotPasswordModel.class);
        modelClasses.add(ProgramByPersonModel.class);
        modelClasses.add(ConversationPersonGet.class);
        modelClasses.add(MessagesHistoryModel.class);
        modelClasses.add(PersonRolesModel.class);
        modelClasses.add(ProgramInfoListModel.class);
        modelClasses.add(ChangePasswordModel.class);
        modelClasses.add(com.bratetro.ox.plugins.models.MessageModel.class);
        modelClasses.add(com.bratetro.ox.plugins.models.PersonMessageModel.class);
        modelClasses.add(com.bratetro.ox.plugins.models.ContactByPersonModel.class);
        modelClasses.add(AttachmentModel.class);
        modelClasses.add(MobileIndexVersionModel.class);
        modelClasses.add(PostFileModel.class);
        modelClasses.add(AuthorizedPersonModel.class);
        modelClasses.add(ChunkModel.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(GroupByPersonModel.class);
        // The set is wrapped unmodifiable because getModelClasses hands out this same instance to
        // every caller.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * A new map is built on each call, and each proxy supplies its own expected schema. The keys
     * must be the same classes as MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>();
        infoMap.put(RealmInteger.class, io.realm.RealmIntegerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ForgotPasswordModel.class, io.realm.ForgotPasswordModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ProgramByPersonModel.class, io.realm.ProgramByPersonModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ConversationPersonGet.class, io.realm.ConversationPersonGetRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MessagesHistoryModel.class, io.realm.MessagesHistoryModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PersonRolesModel.class, io.realm.PersonRolesModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ProgramInfoListModel.class, io.realm.ProgramInfoListModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChangePasswordModel.class, io.realm.ChangePasswordModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bratetro.ox.plugins.models.MessageModel.class, io.realm.MessageModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bratetro.ox.plugins.models.PersonMessageModel.class, io.realm.PersonMessageModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.bratetro.ox.plugins.models.ContactByPersonModel.class, io.realm.ContactByPersonModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AttachmentModel.class, io.realm.AttachmentModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MobileIndexVersionModel.class, io.realm.MobileIndexVersionModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PostFileModel.class, io.realm.PostFileModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AuthorizedPersonModel.class, io.realm.AuthorizedPersonModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ChunkModel.class, io.realm.ChunkModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmString.class, io.realm.RealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(GroupByPersonModel.class, io.realm.GroupByPersonModelRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * checkClass runs first, so an unsupported class is rejected before any branch is tried. The
     * final else is reached only by a class that passes that check but has no branch here.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(RealmInteger.class)) {
            return io.realm.RealmIntegerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ForgotPasswordModel.class)) {
            return io.realm.ForgotPasswordModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ProgramByPersonModel.class)) {
            return io.realm.ProgramByPersonModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ConversationPersonGet.class)) {
            return io.realm.ConversationPersonGetRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MessagesHistoryModel.class)) {
            return io.realm.MessagesHistoryModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PersonRolesModel.class)) {
            return io.realm.PersonRolesModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ProgramInfoListModel.class)) {
            return io.realm.ProgramInfoListModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChangePasswordModel.class)) {
            return io.realm.ChangePasswordModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
            return io.realm.MessageModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
            return io.realm.PersonMessageModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
            return io.realm.ContactByPersonModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AttachmentModel.class)) {
            return io.realm.AttachmentModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MobileIndexVersionModel.class)) {
            return io.realm.MobileIndexVersionModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PostFileModel.class)) {
            return io.realm.PostFileModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AuthorizedPersonModel.class)) {
            return io.realm.AuthorizedPersonModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ChunkModel.class)) {
            return io.realm.ChunkModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmString.class)) {
            return io.realm.RealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GroupByPersonModel.class)) {
            return io.realm.GroupByPersonModelRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Field names come straight from the matching proxy. A class outside the module fails in
     * checkClass or in the final else.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(RealmInteger.class)) {
            return io.realm.RealmIntegerRealmProxy.getFieldNames();
        } else if (clazz.equals(ForgotPasswordModel.class)) {
            return io.realm.ForgotPasswordModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ProgramByPersonModel.class)) {
            return io.realm.ProgramByPersonModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ConversationPersonGet.class)) {
            return io.realm.ConversationPersonGetRealmProxy.getFieldNames();
        } else if (clazz.equals(MessagesHistoryModel.class)) {
            return io.realm.MessagesHistoryModelRealmProxy.getFieldNames();
        } else if (clazz.equals(PersonRolesModel.class)) {
            return io.realm.PersonRolesModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ProgramInfoListModel.class)) {
            return io.realm.ProgramInfoListModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ChangePasswordModel.class)) {
            return io.realm.ChangePasswordModelRealmProxy.getFieldNames();
        } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
            return io.realm.MessageModelRealmProxy.getFieldNames();
        } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
            return io.realm.PersonMessageModelRealmProxy.getFieldNames();
        } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
            return io.realm.ContactByPersonModelRealmProxy.getFieldNames();
        } else if (clazz.equals(AttachmentModel.class)) {
            return io.realm.AttachmentModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MobileIndexVersionModel.class)) {
            return io.realm.MobileIndexVersionModelRealmProxy.getFieldNames();
        } else if (clazz.equals(PostFileModel.class)) {
            return io.realm.PostFileModelRealmProxy.getFieldNames();
        } else if (clazz.equals(AuthorizedPersonModel.class)) {
            return io.realm.AuthorizedPersonModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ChunkModel.class)) {
            return io.realm.ChunkModelRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmString.class)) {
            return io.realm.RealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(GroupByPersonModel.class)) {
            return io.realm.GroupByPersonModelRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The table name for a model is owned by its proxy. This method only picks the proxy by exact
     * class equality, so subclasses of a model do not match.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(RealmInteger.class)) {
            return io.realm.RealmIntegerRealmProxy.getTableName();
        } else if (clazz.equals(ForgotPasswordModel.class)) {
            return io.realm.ForgotPasswordModelRealmProxy.getTableName();
        } else if (clazz.equals(ProgramByPersonModel.class)) {
            return io.realm.ProgramByPersonModelRealmProxy.getTableName();
        } else if (clazz.equals(ConversationPersonGet.class)) {
            return io.realm.ConversationPersonGetRealmProxy.getTableName();
        } else if (clazz.equals(MessagesHistoryModel.class)) {
            return io.realm.MessagesHistoryModelRealmProxy.getTableName();
        } else if (clazz.equals(PersonRolesModel.class)) {
            return io.realm.PersonRolesModelRealmProxy.getTableName();
        } else if (clazz.equals(ProgramInfoListModel.class)) {
            return io.realm.ProgramInfoListModelRealmProxy.getTableName();
        } else if (clazz.equals(ChangePasswordModel.class)) {
            return io.realm.ChangePasswordModelRealmProxy.getTableName();
        } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
            return io.realm.MessageModelRealmProxy.getTableName();
        } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
            return io.realm.PersonMessageModelRealmProxy.getTableName();
        } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
            return io.realm.ContactByPersonModelRealmProxy.getTableName();
        } else if (clazz.equals(AttachmentModel.class)) {
            return io.realm.AttachmentModelRealmProxy.getTableName();
        } else if (clazz.equals(MobileIndexVersionModel.class)) {
            return io.realm.MobileIndexVersionModelRealmProxy.getTableName();
        } else if (clazz.equals(PostFileModel.class)) {
            return io.realm.PostFileModelRealmProxy.getTableName();
        } else if (clazz.equals(AuthorizedPersonModel.class)) {
            return io.realm.AuthorizedPersonModelRealmProxy.getTableName();
        } else if (clazz.equals(ChunkModel.class)) {
            return io.realm.ChunkModelRealmProxy.getTableName();
        } else if (clazz.equals(RealmString.class)) {
            return io.realm.RealmStringRealmProxy.getTableName();
        } else if (clazz.equals(GroupByPersonModel.class)) {
            return io.realm.GroupByPersonModelRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The per-call object context is filled before any proxy is constructed, so a proxy built
        // below is created while the realm, row, column info, default-value flag and excluded
        // fields are in place.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The finally block clears the context on every exit, including when checkClass or the
        // unknown-class branch throws. Without it, this row and realm would stay attached to the
        // context and be seen by the next instance created through it.
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Validation happens after the context is set. Because the clear sits in finally, a
            // rejected class still leaves the context empty.
            checkClass(clazz);

            if (clazz.equals(RealmInteger.class)) {
                return clazz.cast(new io.realm.RealmIntegerRealmProxy());
            } else if (clazz.equals(ForgotPasswordModel.class)) {
                return clazz.cast(new io.realm.ForgotPasswordModelRealmProxy());
            } else if (clazz.equals(ProgramByPersonModel.class)) {
                return clazz.cast(new io.realm.ProgramByPersonModelRealmProxy());
            } else if (clazz.equals(ConversationPersonGet.class)) {
                return clazz.cast(new io.realm.ConversationPersonGetRealmProxy());
            } else if (clazz.equals(MessagesHistoryModel.class)) {
                return clazz.cast(new io.realm.MessagesHistoryModelRealmProxy());
            } else if (clazz.equals(PersonRolesModel.class)) {
                return clazz.cast(new io.realm.PersonRolesModelRealmProxy());
            } else if (clazz.equals(ProgramInfoListModel.class)) {
                return clazz.cast(new io.realm.ProgramInfoListModelRealmProxy());
            } else if (clazz.equals(ChangePasswordModel.class)) {
                return clazz.cast(new io.realm.ChangePasswordModelRealmProxy());
            } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
                return clazz.cast(new io.realm.MessageModelRealmProxy());
            } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
                return clazz.cast(new io.realm.PersonMessageModelRealmProxy());
            } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
                return clazz.cast(new io.realm.ContactByPersonModelRealmProxy());
            } else if (clazz.equals(AttachmentModel.class)) {
                return clazz.cast(new io.realm.AttachmentModelRealmProxy());
            } else if (clazz.equals(MobileIndexVersionModel.class)) {
                return clazz.cast(new io.realm.MobileIndexVersionModelRealmProxy());
            } else if (clazz.equals(PostFileModel.class)) {
                return clazz.cast(new io.realm.PostFileModelRealmProxy());
            } else if (clazz.equals(AuthorizedPersonModel.class)) {
                return clazz.cast(new io.realm.AuthorizedPersonModelRealmProxy());
            } else if (clazz.equals(ChunkModel.class)) {
                return clazz.cast(new io.realm.ChunkModelRealmProxy());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new io.realm.RealmStringRealmProxy());
            } else if (clazz.equals(GroupByPersonModel.class)) {
                return clazz.cast(new io.realm.GroupByPersonModelRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set, so callers cannot add or remove model classes through
     * it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * The update flag and cache are passed through unchanged to the proxy of the resolved model.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Proxy classes subclass the model they wrap, so a managed object is routed by its
        // superclass and an unmanaged one by its own class. Either way both resolve to the same
        // model key, and copyOrUpdate accepts managed and unmanaged input alike.
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(RealmInteger.class)) {
            return clazz.cast(io.realm.RealmIntegerRealmProxy.copyOrUpdate(realm, (RealmInteger) obj, update, cache));
        } else if (clazz.equals(ForgotPasswordModel.class)) {
            return clazz.cast(io.realm.ForgotPasswordModelRealmProxy.copyOrUpdate(realm, (ForgotPasswordModel) obj, update, cache));
        } else if (clazz.equals(ProgramByPersonModel.class)) {
            return clazz.cast(io.realm.ProgramByPersonModelRealmProxy.copyOrUpdate(realm, (ProgramByPersonModel) obj, update, cache));
        } else if (clazz.equals(ConversationPersonGet.class)) {
            return clazz.cast(io.realm.ConversationPersonGetRealmProxy.copyOrUpdate(realm, (ConversationPersonGet) obj, update, cache));
        } else if (clazz.equals(MessagesHistoryModel.class)) {
            return clazz.cast(io.realm.MessagesHistoryModelRealmProxy.copyOrUpdate(realm, (MessagesHistoryModel) obj, update, cache));
        } else if (clazz.equals(PersonRolesModel.class)) {
            return clazz.cast(io.realm.PersonRolesModelRealmProxy.copyOrUpdate(realm, (PersonRolesModel) obj, update, cache));
        } else if (clazz.equals(ProgramInfoListModel.class)) {
            return clazz.cast(io.realm.ProgramInfoListModelRealmProxy.copyOrUpdate(realm, (ProgramInfoListModel) obj, update, cache));
        } else if (clazz.equals(ChangePasswordModel.class)) {
            return clazz.cast(io.realm.ChangePasswordModelRealmProxy.copyOrUpdate(realm, (ChangePasswordModel) obj, update, cache));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
            return clazz.cast(io.realm.MessageModelRealmProxy.copyOrUpdate(realm, (com.bratetro.ox.plugins.models.MessageModel) obj, update, cache));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
            return clazz.cast(io.realm.PersonMessageModelRealmProxy.copyOrUpdate(realm, (com.bratetro.ox.plugins.models.PersonMessageModel) obj, update, cache));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
            return clazz.cast(io.realm.ContactByPersonModelRealmProxy.copyOrUpdate(realm, (com.bratetro.ox.plugins.models.ContactByPersonModel) obj, update, cache));
        } else if (clazz.equals(AttachmentModel.class)) {
            return clazz.cast(io.realm.AttachmentModelRealmProxy.copyOrUpdate(realm, (AttachmentModel) obj, update, cache));
        } else if (clazz.equals(MobileIndexVersionModel.class)) {
            return clazz.cast(io.realm.MobileIndexVersionModelRealmProxy.copyOrUpdate(realm, (MobileIndexVersionModel) obj, update, cache));
        } else if (clazz.equals(PostFileModel.class)) {
            return clazz.cast(io.realm.PostFileModelRealmProxy.copyOrUpdate(realm, (PostFileModel) obj, update, cache));
        } else if (clazz.equals(AuthorizedPersonModel.class)) {
            return clazz.cast(io.realm.AuthorizedPersonModelRealmProxy.copyOrUpdate(realm, (AuthorizedPersonModel) obj, update, cache));
        } else if (clazz.equals(ChunkModel.class)) {
            return clazz.cast(io.realm.ChunkModelRealmProxy.copyOrUpdate(realm, (ChunkModel) obj, update, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.copyOrUpdate(realm, (RealmString) obj, update, cache));
        } else if (clazz.equals(GroupByPersonModel.class)) {
            return clazz.cast(io.realm.GroupByPersonModelRealmProxy.copyOrUpdate(realm, (GroupByPersonModel) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // Proxies and plain model instances are routed to the same proxy helper by taking the
        // superclass for proxies.
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(RealmInteger.class)) {
            io.realm.RealmIntegerRealmProxy.insert(realm, (RealmInteger) object, cache);
        } else if (clazz.equals(ForgotPasswordModel.class)) {
            io.realm.ForgotPasswordModelRealmProxy.insert(realm, (ForgotPasswordModel) object, cache);
        } else if (clazz.equals(ProgramByPersonModel.class)) {
            io.realm.ProgramByPersonModelRealmProxy.insert(realm, (ProgramByPersonModel) object, cache);
        } else if (clazz.equals(ConversationPersonGet.class)) {
            io.realm.ConversationPersonGetRealmProxy.insert(realm, (ConversationPersonGet) object, cache);
        } else if (clazz.equals(MessagesHistoryModel.class)) {
            io.realm.MessagesHistoryModelRealmProxy.insert(realm, (MessagesHistoryModel) object, cache);
        } else if (clazz.equals(PersonRolesModel.class)) {
            io.realm.PersonRolesModelRealmProxy.insert(realm, (PersonRolesModel) object, cache);
        } else if (clazz.equals(ProgramInfoListModel.class)) {
            io.realm.ProgramInfoListModelRealmProxy.insert(realm, (ProgramInfoListModel) object, cache);
        } else if (clazz.equals(ChangePasswordModel.class)) {
            io.realm.ChangePasswordModelRealmProxy.insert(realm, (ChangePasswordModel) object, cache);
        } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
            io.realm.MessageModelRealmProxy.insert(realm, (com.bratetro.ox.plugins.models.MessageModel) object, cache);
        } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
            io.realm.PersonMessageModelRealmProxy.insert(realm, (com.bratetro.ox.plugins.models.PersonMessageModel) object, cache);
        } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
            io.realm.ContactByPersonModelRealmProxy.insert(realm, (com.bratetro.ox.plugins.models.ContactByPersonModel) object, cache);
        } else if (clazz.equals(AttachmentModel.class)) {
            io.realm.AttachmentModelRealmProxy.insert(realm, (AttachmentModel) object, cache);
        } else if (clazz.equals(MobileIndexVersionModel.class)) {
            io.realm.MobileIndexVersionModelRealmProxy.insert(realm, (MobileIndexVersionModel) object, cache);
        } else if (clazz.equals(PostFileModel.class)) {
            io.realm.PostFileModelRealmProxy.insert(realm, (PostFileModel) object, cache);
        } else if (clazz.equals(AuthorizedPersonModel.class)) {
            io.realm.AuthorizedPersonModelRealmProxy.insert(realm, (AuthorizedPersonModel) object, cache);
        } else if (clazz.equals(ChunkModel.class)) {
            io.realm.ChunkModelRealmProxy.insert(realm, (ChunkModel) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            io.realm.RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
        } else if (clazz.equals(GroupByPersonModel.class)) {
            io.realm.GroupByPersonModelRealmProxy.insert(realm, (GroupByPersonModel) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Bulk insert routes every element by the class of the first one. A collection that mixes
     * model types will hand later elements to the first type's helper. An empty collection writes
     * nothing and returns without error.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache is shared by the first element and the rest of the iterator. An object reached
        // more than once in the same batch is then looked up here instead of being handled again.
        // It is pre-sized to the collection size, one entry per element.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(RealmInteger.class)) {
                io.realm.RealmIntegerRealmProxy.insert(realm, (RealmInteger) object, cache);
            } else if (clazz.equals(ForgotPasswordModel.class)) {
                io.realm.ForgotPasswordModelRealmProxy.insert(realm, (ForgotPasswordModel) object, cache);
            } else if (clazz.equals(ProgramByPersonModel.class)) {
                io.realm.ProgramByPersonModelRealmProxy.insert(realm, (ProgramByPersonModel) object, cache);
            } else if (clazz.equals(ConversationPersonGet.class)) {
                io.realm.ConversationPersonGetRealmProxy.insert(realm, (ConversationPersonGet) object, cache);
            } else if (clazz.equals(MessagesHistoryModel.class)) {
                io.realm.MessagesHistoryModelRealmProxy.insert(realm, (MessagesHistoryModel) object, cache);
            } else if (clazz.equals(PersonRolesModel.class)) {
                io.realm.PersonRolesModelRealmProxy.insert(realm, (PersonRolesModel) object, cache);
            } else if (clazz.equals(ProgramInfoListModel.class)) {
                io.realm.ProgramInfoListModelRealmProxy.insert(realm, (ProgramInfoListModel) object, cache);
            } else if (clazz.equals(ChangePasswordModel.class)) {
                io.realm.ChangePasswordModelRealmProxy.insert(realm, (ChangePasswordModel) object, cache);
            } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
                io.realm.MessageModelRealmProxy.insert(realm, (com.bratetro.ox.plugins.models.MessageModel) object, cache);
            } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
                io.realm.PersonMessageModelRealmProxy.insert(realm, (com.bratetro.ox.plugins.models.PersonMessageModel) object, cache);
            } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
                io.realm.ContactByPersonModelRealmProxy.insert(realm, (com.bratetro.ox.plugins.models.ContactByPersonModel) object, cache);
            } else if (clazz.equals(AttachmentModel.class)) {
                io.realm.AttachmentModelRealmProxy.insert(realm, (AttachmentModel) object, cache);
            } else if (clazz.equals(MobileIndexVersionModel.class)) {
                io.realm.MobileIndexVersionModelRealmProxy.insert(realm, (MobileIndexVersionModel) object, cache);
            } else if (clazz.equals(PostFileModel.class)) {
                io.realm.PostFileModelRealmProxy.insert(realm, (PostFileModel) object, cache);
            } else if (clazz.equals(AuthorizedPersonModel.class)) {
                io.realm.AuthorizedPersonModelRealmProxy.insert(realm, (AuthorizedPersonModel) object, cache);
            } else if (clazz.equals(ChunkModel.class)) {
                io.realm.ChunkModelRealmProxy.insert(realm, (ChunkModel) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                io.realm.RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
            } else if (clazz.equals(GroupByPersonModel.class)) {
                io.realm.GroupByPersonModelRealmProxy.insert(realm, (GroupByPersonModel) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The first element has already been consumed, so only the remaining elements are
            // passed on, as the same iterator rather than a new one. A single-element collection
            // stops after the call above.
            if (iterator.hasNext()) {
                if (clazz.equals(RealmInteger.class)) {
                    io.realm.RealmIntegerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ForgotPasswordModel.class)) {
                    io.realm.ForgotPasswordModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProgramByPersonModel.class)) {
                    io.realm.ProgramByPersonModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ConversationPersonGet.class)) {
                    io.realm.ConversationPersonGetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MessagesHistoryModel.class)) {
                    io.realm.MessagesHistoryModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PersonRolesModel.class)) {
                    io.realm.PersonRolesModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProgramInfoListModel.class)) {
                    io.realm.ProgramInfoListModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChangePasswordModel.class)) {
                    io.realm.ChangePasswordModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
                    io.realm.MessageModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
                    io.realm.PersonMessageModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
                    io.realm.ContactByPersonModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AttachmentModel.class)) {
                    io.realm.AttachmentModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MobileIndexVersionModel.class)) {
                    io.realm.MobileIndexVersionModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PostFileModel.class)) {
                    io.realm.PostFileModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AuthorizedPersonModel.class)) {
                    io.realm.AuthorizedPersonModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ChunkModel.class)) {
                    io.realm.ChunkModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    io.realm.RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(GroupByPersonModel.class)) {
                    io.realm.GroupByPersonModelRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // The proxy case unwraps to the model class, so managed and unmanaged objects of one model
        // take the same branch.
        Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(RealmInteger.class)) {
            io.realm.RealmIntegerRealmProxy.insertOrUpdate(realm, (RealmInteger) obj, cache);
        } else if (clazz.equals(ForgotPasswordModel.class)) {
            io.realm.ForgotPasswordModelRealmProxy.insertOrUpdate(realm, (ForgotPasswordModel) obj, cache);
        } else if (clazz.equals(ProgramByPersonModel.class)) {
            io.realm.ProgramByPersonModelRealmProxy.insertOrUpdate(realm, (ProgramByPersonModel) obj, cache);
        } else if (clazz.equals(ConversationPersonGet.class)) {
            io.realm.ConversationPersonGetRealmProxy.insertOrUpdate(realm, (ConversationPersonGet) obj, cache);
        } else if (clazz.equals(MessagesHistoryModel.class)) {
            io.realm.MessagesHistoryModelRealmProxy.insertOrUpdate(realm, (MessagesHistoryModel) obj, cache);
        } else if (clazz.equals(PersonRolesModel.class)) {
            io.realm.PersonRolesModelRealmProxy.insertOrUpdate(realm, (PersonRolesModel) obj, cache);
        } else if (clazz.equals(ProgramInfoListModel.class)) {
            io.realm.ProgramInfoListModelRealmProxy.insertOrUpdate(realm, (ProgramInfoListModel) obj, cache);
        } else if (clazz.equals(ChangePasswordModel.class)) {
            io.realm.ChangePasswordModelRealmProxy.insertOrUpdate(realm, (ChangePasswordModel) obj, cache);
        } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
            io.realm.MessageModelRealmProxy.insertOrUpdate(realm, (com.bratetro.ox.plugins.models.MessageModel) obj, cache);
        } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
            io.realm.PersonMessageModelRealmProxy.insertOrUpdate(realm, (com.bratetro.ox.plugins.models.PersonMessageModel) obj, cache);
        } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
            io.realm.ContactByPersonModelRealmProxy.insertOrUpdate(realm, (com.bratetro.ox.plugins.models.ContactByPersonModel) obj, cache);
        } else if (clazz.equals(AttachmentModel.class)) {
            io.realm.AttachmentModelRealmProxy.insertOrUpdate(realm, (AttachmentModel) obj, cache);
        } else if (clazz.equals(MobileIndexVersionModel.class)) {
            io.realm.MobileIndexVersionModelRealmProxy.insertOrUpdate(realm, (MobileIndexVersionModel) obj, cache);
        } else if (clazz.equals(PostFileModel.class)) {
            io.realm.PostFileModelRealmProxy.insertOrUpdate(realm, (PostFileModel) obj, cache);
        } else if (clazz.equals(AuthorizedPersonModel.class)) {
            io.realm.AuthorizedPersonModelRealmProxy.insertOrUpdate(realm, (AuthorizedPersonModel) obj, cache);
        } else if (clazz.equals(ChunkModel.class)) {
            io.realm.ChunkModelRealmProxy.insertOrUpdate(realm, (ChunkModel) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            io.realm.RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) obj, cache);
        } else if (clazz.equals(GroupByPersonModel.class)) {
            io.realm.GroupByPersonModelRealmProxy.insertOrUpdate(realm, (GroupByPersonModel) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same routing as bulk insert: the first element decides the helper for the whole collection,
     * and an empty collection does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A single cache spans the whole batch, so repeated references within the collection
        // resolve to the same stored row.
        Map<RealmModel,Long> cache = new HashMap<RealmModel,Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(RealmInteger.class)) {
                io.realm.RealmIntegerRealmProxy.insertOrUpdate(realm, (RealmInteger) object, cache);
            } else if (clazz.equals(ForgotPasswordModel.class)) {
                io.realm.ForgotPasswordModelRealmProxy.insertOrUpdate(realm, (ForgotPasswordModel) object, cache);
            } else if (clazz.equals(ProgramByPersonModel.class)) {
                io.realm.ProgramByPersonModelRealmProxy.insertOrUpdate(realm, (ProgramByPersonModel) object, cache);
            } else if (clazz.equals(ConversationPersonGet.class)) {
                io.realm.ConversationPersonGetRealmProxy.insertOrUpdate(realm, (ConversationPersonGet) object, cache);
            } else if (clazz.equals(MessagesHistoryModel.class)) {
                io.realm.MessagesHistoryModelRealmProxy.insertOrUpdate(realm, (MessagesHistoryModel) object, cache);
            } else if (clazz.equals(PersonRolesModel.class)) {
                io.realm.PersonRolesModelRealmProxy.insertOrUpdate(realm, (PersonRolesModel) object, cache);
            } else if (clazz.equals(ProgramInfoListModel.class)) {
                io.realm.ProgramInfoListModelRealmProxy.insertOrUpdate(realm, (ProgramInfoListModel) object, cache);
            } else if (clazz.equals(ChangePasswordModel.class)) {
                io.realm.ChangePasswordModelRealmProxy.insertOrUpdate(realm, (ChangePasswordModel) object, cache);
            } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
                io.realm.MessageModelRealmProxy.insertOrUpdate(realm, (com.bratetro.ox.plugins.models.MessageModel) object, cache);
            } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
                io.realm.PersonMessageModelRealmProxy.insertOrUpdate(realm, (com.bratetro.ox.plugins.models.PersonMessageModel) object, cache);
            } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
                io.realm.ContactByPersonModelRealmProxy.insertOrUpdate(realm, (com.bratetro.ox.plugins.models.ContactByPersonModel) object, cache);
            } else if (clazz.equals(AttachmentModel.class)) {
                io.realm.AttachmentModelRealmProxy.insertOrUpdate(realm, (AttachmentModel) object, cache);
            } else if (clazz.equals(MobileIndexVersionModel.class)) {
                io.realm.MobileIndexVersionModelRealmProxy.insertOrUpdate(realm, (MobileIndexVersionModel) object, cache);
            } else if (clazz.equals(PostFileModel.class)) {
                io.realm.PostFileModelRealmProxy.insertOrUpdate(realm, (PostFileModel) object, cache);
            } else if (clazz.equals(AuthorizedPersonModel.class)) {
                io.realm.AuthorizedPersonModelRealmProxy.insertOrUpdate(realm, (AuthorizedPersonModel) object, cache);
            } else if (clazz.equals(ChunkModel.class)) {
                io.realm.ChunkModelRealmProxy.insertOrUpdate(realm, (ChunkModel) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                io.realm.RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
            } else if (clazz.equals(GroupByPersonModel.class)) {
                io.realm.GroupByPersonModelRealmProxy.insertOrUpdate(realm, (GroupByPersonModel) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already advanced past the first element. Passing it on continues
            // from the second element, so nothing is written twice.
            if (iterator.hasNext()) {
                if (clazz.equals(RealmInteger.class)) {
                    io.realm.RealmIntegerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ForgotPasswordModel.class)) {
                    io.realm.ForgotPasswordModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProgramByPersonModel.class)) {
                    io.realm.ProgramByPersonModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ConversationPersonGet.class)) {
                    io.realm.ConversationPersonGetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MessagesHistoryModel.class)) {
                    io.realm.MessagesHistoryModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PersonRolesModel.class)) {
                    io.realm.PersonRolesModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProgramInfoListModel.class)) {
                    io.realm.ProgramInfoListModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChangePasswordModel.class)) {
                    io.realm.ChangePasswordModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
                    io.realm.MessageModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
                    io.realm.PersonMessageModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
                    io.realm.ContactByPersonModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AttachmentModel.class)) {
                    io.realm.AttachmentModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MobileIndexVersionModel.class)) {
                    io.realm.MobileIndexVersionModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PostFileModel.class)) {
                    io.realm.PostFileModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AuthorizedPersonModel.class)) {
                    io.realm.AuthorizedPersonModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ChunkModel.class)) {
                    io.realm.ChunkModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    io.realm.RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GroupByPersonModel.class)) {
                    io.realm.GroupByPersonModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * The class is checked before the JSON is touched, so an unsupported class fails without
     * reading the input. JSONException from the proxy propagates unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(RealmInteger.class)) {
            return clazz.cast(io.realm.RealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ForgotPasswordModel.class)) {
            return clazz.cast(io.realm.ForgotPasswordModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProgramByPersonModel.class)) {
            return clazz.cast(io.realm.ProgramByPersonModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConversationPersonGet.class)) {
            return clazz.cast(io.realm.ConversationPersonGetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MessagesHistoryModel.class)) {
            return clazz.cast(io.realm.MessagesHistoryModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PersonRolesModel.class)) {
            return clazz.cast(io.realm.PersonRolesModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProgramInfoListModel.class)) {
            return clazz.cast(io.realm.ProgramInfoListModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChangePasswordModel.class)) {
            return clazz.cast(io.realm.ChangePasswordModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
            return clazz.cast(io.realm.MessageModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
            return clazz.cast(io.realm.PersonMessageModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
            return clazz.cast(io.realm.ContactByPersonModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AttachmentModel.class)) {
            return clazz.cast(io.realm.AttachmentModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MobileIndexVersionModel.class)) {
            return clazz.cast(io.realm.MobileIndexVersionModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PostFileModel.class)) {
            return clazz.cast(io.realm.PostFileModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AuthorizedPersonModel.class)) {
            return clazz.cast(io.realm.AuthorizedPersonModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChunkModel.class)) {
            return clazz.cast(io.realm.ChunkModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GroupByPersonModel.class)) {
            return clazz.cast(io.realm.GroupByPersonModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The reader is handed to the proxy of the checked class. IOException from reading the stream
     * propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        if (clazz.equals(RealmInteger.class)) {
            return clazz.cast(io.realm.RealmIntegerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ForgotPasswordModel.class)) {
            return clazz.cast(io.realm.ForgotPasswordModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProgramByPersonModel.class)) {
            return clazz.cast(io.realm.ProgramByPersonModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConversationPersonGet.class)) {
            return clazz.cast(io.realm.ConversationPersonGetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MessagesHistoryModel.class)) {
            return clazz.cast(io.realm.MessagesHistoryModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PersonRolesModel.class)) {
            return clazz.cast(io.realm.PersonRolesModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProgramInfoListModel.class)) {
            return clazz.cast(io.realm.ProgramInfoListModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChangePasswordModel.class)) {
            return clazz.cast(io.realm.ChangePasswordModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
            return clazz.cast(io.realm.MessageModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
            return clazz.cast(io.realm.PersonMessageModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
            return clazz.cast(io.realm.ContactByPersonModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AttachmentModel.class)) {
            return clazz.cast(io.realm.AttachmentModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MobileIndexVersionModel.class)) {
            return clazz.cast(io.realm.MobileIndexVersionModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PostFileModel.class)) {
            return clazz.cast(io.realm.PostFileModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AuthorizedPersonModel.class)) {
            return clazz.cast(io.realm.AuthorizedPersonModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChunkModel.class)) {
            return clazz.cast(io.realm.ChunkModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GroupByPersonModel.class)) {
            return clazz.cast(io.realm.GroupByPersonModelRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Dispatch uses the superclass only, so the argument is expected to be a managed proxy whose
     * direct parent is one of the registered models. An object whose runtime class is the model
     * itself would resolve to that model's parent and reach the exception branch. Copying always
     * starts at depth 0, and maxDepth caps how far linked objects are followed.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(RealmInteger.class)) {
            return clazz.cast(io.realm.RealmIntegerRealmProxy.createDetachedCopy((RealmInteger) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ForgotPasswordModel.class)) {
            return clazz.cast(io.realm.ForgotPasswordModelRealmProxy.createDetachedCopy((ForgotPasswordModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProgramByPersonModel.class)) {
            return clazz.cast(io.realm.ProgramByPersonModelRealmProxy.createDetachedCopy((ProgramByPersonModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConversationPersonGet.class)) {
            return clazz.cast(io.realm.ConversationPersonGetRealmProxy.createDetachedCopy((ConversationPersonGet) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MessagesHistoryModel.class)) {
            return clazz.cast(io.realm.MessagesHistoryModelRealmProxy.createDetachedCopy((MessagesHistoryModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PersonRolesModel.class)) {
            return clazz.cast(io.realm.PersonRolesModelRealmProxy.createDetachedCopy((PersonRolesModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProgramInfoListModel.class)) {
            return clazz.cast(io.realm.ProgramInfoListModelRealmProxy.createDetachedCopy((ProgramInfoListModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChangePasswordModel.class)) {
            return clazz.cast(io.realm.ChangePasswordModelRealmProxy.createDetachedCopy((ChangePasswordModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.MessageModel.class)) {
            return clazz.cast(io.realm.MessageModelRealmProxy.createDetachedCopy((com.bratetro.ox.plugins.models.MessageModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.PersonMessageModel.class)) {
            return clazz.cast(io.realm.PersonMessageModelRealmProxy.createDetachedCopy((com.bratetro.ox.plugins.models.PersonMessageModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.bratetro.ox.plugins.models.ContactByPersonModel.class)) {
            return clazz.cast(io.realm.ContactByPersonModelRealmProxy.createDetachedCopy((com.bratetro.ox.plugins.models.ContactByPersonModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AttachmentModel.class)) {
            return clazz.cast(io.realm.AttachmentModelRealmProxy.createDetachedCopy((AttachmentModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MobileIndexVersionModel.class)) {
            return clazz.cast(io.realm.MobileIndexVersionModelRealmProxy.createDetachedCopy((MobileIndexVersionModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostFileModel.class)) {
            return clazz.cast(io.realm.PostFileModelRealmProxy.createDetachedCopy((PostFileModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AuthorizedPersonModel.class)) {
            return clazz.cast(io.realm.AuthorizedPersonModelRealmProxy.createDetachedCopy((AuthorizedPersonModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChunkModel.class)) {
            return clazz.cast(io.realm.ChunkModelRealmProxy.createDetachedCopy((ChunkModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GroupByPersonModel.class)) {
            return clazz.cast(io.realm.GroupByPersonModelRealmProxy.createDetachedCopy((GroupByPersonModel) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always reports true for this mediator.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
