package com.bratetro.ox.plugins.models;

import io.realm.RealmObject;
import io.realm.UserPrincipalRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored user identity, with personID as the primary key. login and current are indexed to speed
 * up queries filtering on them.
 */
@RealmClass
public class UserPrincipal extends RealmObject implements UserPrincipalRealmProxyInterface {
	/**
	 * Initializes a new instance of the UserPrincipal class.
	 */
	public UserPrincipal() {
		// Only generated managed proxies receive an object context; plain instances skip this.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	@Index
	private String login;
	private String password;
	/**
	 * Being indexed does not make the value unique, so more than one row can have current set to
	 * true.
	 */
	@Index
	private Boolean current;
	private String identityUserID;
	/**
	 * Primary key. Two objects with the same personID map to the same stored row.
	 */
	@PrimaryKey
	private Integer personID;

	/**
	 * Gets Login
	 *
	 * @return
	 */
	public String getLogin() {
		return realmGet$login();
	}

	/**
	 * Sets Login
	 *
	 * @param login The nullable login string
	 */
	public void setLogin(String login) {
		this.realmSet$login(login);
	}

	/**
	 * Gets Password
	 *
	 * @return
	 */
	public String getPassword() {
		return realmGet$password();
	}

	/**
	 * Sets Password
	 *
	 * @param password The nullable password string
	 */
	public void setPassword(String password) {
		this.realmSet$password(password);
	}

	/**
	 * Gets Current User
	 *
	 * @return
	 */
	public Boolean getCurrent() {
		return realmGet$current();
	}

	/**
	 * Sets Current
	 *
	 * @param current The nullable current boolean
	 */
	public void setCurrent(Boolean current) {
		this.realmSet$current(current);
	}

	/**
	 * Gets Identity User ID
	 *
	 * @return
	 */
	public String getIdentityUserID() {
		return realmGet$identityUserID();
	}

	/**
	 * Sets Identity User ID
	 *
	 * @param identityUserID The nullable identity user ID string
	 */
	public void setIdentityUserID(String identityUserID) {
		this.realmSet$identityUserID(identityUserID);
	}

    /**
     * Gets person ID
     *
     * @return personID
     */
    public Integer getPersonID() {
        // Reads through the accessor so that a managed proxy returns the persisted key.
        return realmGet$personID();
    }

    /**
     * Sets login Person Id
     *
     * @param personID
     */
    public void setPersonID(Integer personID) {
        // The primary key of an already-managed object cannot be changed, so set this before the
        // object is persisted.
        this.realmSet$personID(personID);
    }

	/**
	 * Bare field accessors for unmanaged instances; managed proxies override them.
	 */
	@Override
	public Boolean realmGet$current() {
		return current;
	}

	@Override
	public String realmGet$identityUserID() {
		return identityUserID;
	}

	@Override
	public String realmGet$login() {
		return login;
	}

	@Override
	public String realmGet$password() {
		return password;
	}

	@Override
	public Integer realmGet$personID() {
		return personID;
	}

	@Override
	public void realmSet$current(Boolean current) {
		this.current = current;
	}

	@Override
	public void realmSet$identityUserID(String identityUserID) {
		this.identityUserID = identityUserID;
	}

	@Override
	public void realmSet$login(String login) {
		this.login = login;
	}

	@Override
	public void realmSet$password(String password) {
		this.password = password;
	}

	@Override
	public void realmSet$personID(Integer personID) {
		this.personID = personID;
	}
}
